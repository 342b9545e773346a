/*
 * Carries an identity provider's display details decoded from JSON by Gson, and resolves the big
 * logo link through AppUtils.absoluteUrl each time it is read. Every other getter and setter
 * passes its stored field straight through.
 */
package com.evnetor.android.model.get_identity_provider;

import com.evnetor.android.util.AppUtils;
import com.google.gson.annotations.SerializedName;

public class IdentityProvider {
    @SerializedName("additional_info")
    private String additionalInfo;
    @SerializedName("big_logo_url")
    private String bigLogoUrl;
    @SerializedName("email")
    private String email;
    /**
     * Integer, so a missing idp_org key leaves null rather than 0.
     */
    @SerializedName("idp_org")
    private Integer idpOrg;
    @SerializedName("portal_name")
    private String portalName;

    public String getAdditionalInfo() {
        return additionalInfo;
    }

    /**
     * Unlike the other getters, this one returns the stored value run through
     * AppUtils.absoluteUrl rather than the raw field. What it returns may therefore differ
     * from what setBigLogoUrl stored.
     */
    public String getBigLogoUrl() {
        return AppUtils.absoluteUrl(bigLogoUrl);
    }

    public String getEmail() {
        return email;
    }

    public Integer getIdpOrg() {
        return idpOrg;
    }

    public String getPortalName() {
        return portalName;
    }

    public void setAdditionalInfo(String additionalInfo) {
        this.additionalInfo = additionalInfo;
    }

    /**
     * Stores the value exactly as given; the AppUtils.absoluteUrl conversion runs on each read in
     * getBigLogoUrl, not here.
     */
    public void setBigLogoUrl(String bigLogoUrl) {
        this.bigLogoUrl = bigLogoUrl;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setIdpOrg(Integer idpOrg) {
        this.idpOrg = idpOrg;
    }

    public void setPortalName(String portalName) {
        this.portalName = portalName;
    }
}
