/*
 * Holds the owner record nested in a viewed Resource, as Gson reads it, with plain accessors
 * except that two getters rewrite logo URLs through AppUtils.absoluteUrl at every read.
 */
package com.evnetor.android.model.viewed_resource_assignment;

import com.evnetor.android.util.AppUtils;
import com.google.gson.annotations.SerializedName;

public class Owner {

    @SerializedName("big_logo_url")
    private String bigLogoUrl;

    private String email;

    @SerializedName("email_logo_url")
    private String emailLogoUrl;

    private String emergency;

    /**
     * Boxed, so null when id is absent from the JSON.
     */
    private Integer id;

    @SerializedName("logo_url")
    private String logoUrl;

    private String name;

    private String phone;

    /**
     * The logo getters return the value passed through AppUtils.absoluteUrl, while the
     * field and setter hold the raw value. Gson reads fields, so serializing an Owner writes the
     * raw URL.
     */
    public String getBigLogoUrl() {
        return AppUtils.absoluteUrl(bigLogoUrl);
    }

    public String getEmail() {
        return email;
    }

    /**
     * emailLogoUrl is returned as stored, without AppUtils.absoluteUrl.
     */
    public String getEmailLogoUrl() {
        return emailLogoUrl;
    }

    public String getEmergency() {
        return emergency;
    }

    public Integer getId() {
        return id;
    }

    public String getLogoUrl() {
        return AppUtils.absoluteUrl(logoUrl);
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public void setBigLogoUrl(String bigLogoUrl) {
        this.bigLogoUrl = bigLogoUrl;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setEmailLogoUrl(String emailLogoUrl) {
        this.emailLogoUrl = emailLogoUrl;
    }

    public void setEmergency(String emergency) {
        this.emergency = emergency;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    /**
     * Stores the value as given; the value read back from getLogoUrl is whatever
     * AppUtils.absoluteUrl makes of it, not the stored string.
     */
    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

}
