/*
 * Describes an organization's contact details, logo URLs and feature switches as Gson decodes
 * them. Most getters return what was stored. The logo and big-logo getters pass their value
 * through AppUtils.absoluteUrl on every call, so the stored form and the returned form can differ.
 * Owner carries every key held here plus several more, with the same URL handling.
 */
package com.evnetor.android.model.get_case;

import com.evnetor.android.util.AppUtils;
import com.google.gson.annotations.SerializedName;

public class Organization {

    @SerializedName("id")
    private Integer mId;

    /**
     * Holds the URL exactly as received. Conversion happens only in the getter and is never
     * written back.
     */
    @SerializedName("logo_url")
    private String mLogoUrl;

    @SerializedName("big_logo_url")
    private String mBigLogoUrl;

    @SerializedName("email_logo_url")
    private String mEmailLogoUrl;

    @SerializedName("name")
    private String mName;

    /**
     * phone, email and emergency are plain strings with no validation or formatting here.
     */
    @SerializedName("phone")
    private String mPhone;

    @SerializedName("email")
    private String mEmail;

    @SerializedName("emergency")
    private String mEmergency;

    /**
     * The feature flags are Boolean wrappers that stay null when the key is missing. Unlike
     * Owner.getAfterHoursEnabled, no getter here substitutes a default.
     */
    @SerializedName("steps_feature_enabled")
    private Boolean mStepsFeatureEnabled;

    @SerializedName("tiles_feature_enabled")
    private Boolean mTilesFeatureEnabled;

    @SerializedName("resources_feature_enabled")
    private Boolean mResourcesFeatureEnabled;

    @SerializedName("message_feature_enabled")
    private Boolean mMessageFeatureEnabled;

    /**
     * Returns AppUtils.absoluteUrl of the stored value, as getLogoUrl does. The setter keeps
     * the raw input, so set-then-get may yield a different string.
     */
    public String getBigLogoUrl() {
        return AppUtils.absoluteUrl(mBigLogoUrl);
    }

    public String getEmail() {
        return mEmail;
    }

    /**
     * Returned exactly as stored. Unlike the other two logo URLs, it skips
     * AppUtils.absoluteUrl.
     */
    public String getEmailLogoUrl() {
        return mEmailLogoUrl;
    }

    public String getEmergency() {
        return mEmergency;
    }

    public Integer getId() {
        return mId;
    }

    /**
     * absoluteUrl runs on each call with no caching, so repeated calls repeat the conversion and a
     * later setLogoUrl takes effect at once.
     */
    public String getLogoUrl() {
        return AppUtils.absoluteUrl(mLogoUrl);
    }

    public Boolean getMessageFeatureEnabled() {
        return mMessageFeatureEnabled;
    }

    public String getName() {
        return mName;
    }

    public String getPhone() {
        return mPhone;
    }

    public Boolean getResourcesFeatureEnabled() {
        return mResourcesFeatureEnabled;
    }

    public Boolean getStepsFeatureEnabled() {
        return mStepsFeatureEnabled;
    }

    public Boolean getTilesFeatureEnabled() {
        return mTilesFeatureEnabled;
    }

    public void setBigLogoUrl(String bigLogoUrl) {
        this.mBigLogoUrl = bigLogoUrl;
    }

    public void setEmail(String email) {
        this.mEmail = email;
    }

    public void setEmailLogoUrl(String emailLogoUrl) {
        this.mEmailLogoUrl = emailLogoUrl;
    }

    public void setEmergency(String emergency) {
        this.mEmergency = emergency;
    }

    public void setId(Integer id) {
        this.mId = id;
    }

    /**
     * Stores the raw string. Reading it back through getLogoUrl goes through absoluteUrl, so it
     * may not equal what was passed in.
     */
    public void setLogoUrl(String logoUrl) {
        this.mLogoUrl = logoUrl;
    }

    public void setMessageFeatureEnabled(Boolean messageFeatureEnabled) {
        mMessageFeatureEnabled = messageFeatureEnabled;
    }

    public void setName(String name) {
        this.mName = name;
    }

    public void setPhone(String phone) {
        this.mPhone = phone;
    }

    public void setResourcesFeatureEnabled(Boolean resourcesFeatureEnabled) {
        mResourcesFeatureEnabled = resourcesFeatureEnabled;
    }

    public void setStepsFeatureEnabled(Boolean stepsFeatureEnabled) {
        mStepsFeatureEnabled = stepsFeatureEnabled;
    }

    public void setTilesFeatureEnabled(Boolean tilesFeatureEnabled) {
        mTilesFeatureEnabled = tilesFeatureEnabled;
    }
}
