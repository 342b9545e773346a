/*
 * Holds the owner that Case reads from its owner key: contact details, logo URLs, a timezone
 * string, after-hours settings and feature switches, all filled by Gson. It repeats every key of
 * Organization and adds timezone, after_hours_enabled, after_hours_message,
 * message_images_enabled, message_videos_enabled and rom_feature_enabled. The logo and big-logo
 * getters resolve their value through AppUtils.absoluteUrl on each call. Only getAfterHoursEnabled
 * replaces null with a default, so every other Boolean getter can return null.
 */
package com.evnetor.android.model.get_case;

import com.evnetor.android.util.AppUtils;
import com.google.gson.annotations.SerializedName;

public class Owner {

    @SerializedName("id")
    private Integer mId;

    @SerializedName("logo_url")
    private String mLogoUrl;

    @SerializedName("big_logo_url")
    private String mBigLogoUrl;

    @SerializedName("email_logo_url")
    private String mEmailLogoUrl;

    @SerializedName("name")
    private String mName;

    @SerializedName("phone")
    private String mPhone;

    @SerializedName("email")
    private String mEmail;

    @SerializedName("emergency")
    private String mEmergency;

    /**
     * Kept exactly as sent and neither parsed nor checked here. Any code that builds a time zone
     * from it depends on the server's format.
     */
    @SerializedName("timezone")
    private String mTimezone;

    @SerializedName("after_hours_enabled")
    private Boolean mAfterHoursEnabled;

    /**
     * Returned whether or not after-hours is enabled. The getter does not consult
     * mAfterHoursEnabled.
     */
    @SerializedName("after_hours_message")
    private String mAfterHoursMessage;

    @SerializedName("steps_feature_enabled")
    private Boolean mStepsFeatureEnabled;

    @SerializedName("tiles_feature_enabled")
    private Boolean mTilesFeatureEnabled;

    @SerializedName("resources_feature_enabled")
    private Boolean mResourcesFeatureEnabled;

    @SerializedName("message_feature_enabled")
    private Boolean mMessageFeatureEnabled;

    /**
     * The image and video flags are independent of message_feature_enabled. Nothing here makes
     * them depend on it, so a caller must combine them itself.
     */
    @SerializedName("message_images_enabled")
    private Boolean mMessageImagesEnabled;

    @SerializedName("message_videos_enabled")
    private Boolean mMessageVideosEnabled;

    @SerializedName("rom_feature_enabled")
    private Boolean mRomFeatureEnabled;

    /**
     * Maps a missing or null value to Boolean.FALSE, so callers can unbox the result without a
     * null check. For example, if the response has no after_hours_enabled key, the field stays
     * null and this returns false.
     */
    public Boolean getAfterHoursEnabled() {
        return mAfterHoursEnabled == null ? Boolean.FALSE : mAfterHoursEnabled;
    }

    public String getAfterHoursMessage() {
        return mAfterHoursMessage;
    }

    /**
     * Returns AppUtils.absoluteUrl of the stored value, as getLogoUrl does, while
     * getEmailLogoUrl returns the raw string. Setters store raw input, so a round trip can change
     * the string.
     */
    public String getBigLogoUrl() {
        return AppUtils.absoluteUrl(mBigLogoUrl);
    }

    public String getEmail() {
        return mEmail;
    }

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
     * Runs absoluteUrl on every call, while the field itself keeps the raw value.
     */
    public String getLogoUrl() {
        return AppUtils.absoluteUrl(mLogoUrl);
    }

    public Boolean getMessageFeatureEnabled() {
        return mMessageFeatureEnabled;
    }

    public Boolean getMessageImagesEnabled() {
        return mMessageImagesEnabled;
    }

    public Boolean getMessageVideosEnabled() {
        return mMessageVideosEnabled;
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

    public Boolean getRomFeatureEnabled() {
        return mRomFeatureEnabled;
    }

    public Boolean getStepsFeatureEnabled() {
        return mStepsFeatureEnabled;
    }

    public Boolean getTilesFeatureEnabled() {
        return mTilesFeatureEnabled;
    }

    public String getTimezone() {
        return mTimezone;
    }

    /**
     * Stores null as given. Because of the getter's default, a null set here reads back as false,
     * not null.
     */
    public void setAfterHoursEnabled(Boolean afterHoursEnabled) {
        mAfterHoursEnabled = afterHoursEnabled;
    }

    public void setAfterHoursMessage(String afterHoursMessage) {
        mAfterHoursMessage = afterHoursMessage;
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

    public void setLogoUrl(String logoUrl) {
        this.mLogoUrl = logoUrl;
    }

    public void setMessageFeatureEnabled(Boolean messageFeatureEnabled) {
        mMessageFeatureEnabled = messageFeatureEnabled;
    }

    public void setMessageImagesEnabled(Boolean messageImagesEnabled) {
        mMessageImagesEnabled = messageImagesEnabled;
    }

    public void setMessageVideosEnabled(Boolean messageVideosEnabled) {
        mMessageVideosEnabled = messageVideosEnabled;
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

    public void setRomFeatureEnabled(Boolean romFeatureEnabled) {
        mRomFeatureEnabled = romFeatureEnabled;
    }

    /**
     * Like the other feature setters, stores the value unchanged, including null, which the
     * matching getter then returns as null.
     */
    public void setStepsFeatureEnabled(Boolean stepsFeatureEnabled) {
        mStepsFeatureEnabled = stepsFeatureEnabled;
    }

    public void setTilesFeatureEnabled(Boolean tilesFeatureEnabled) {
        mTilesFeatureEnabled = tilesFeatureEnabled;
    }

    public void setTimezone(String timezone) {
        mTimezone = timezone;
    }
}
