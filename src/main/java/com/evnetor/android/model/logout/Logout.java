/*
 * Gson fills a sign-out result; isStatus returns a boxed Boolean that is null when the response
 * lacks the key.
 */
package com.evnetor.android.model.logout;

import com.google.gson.annotations.SerializedName;

/**
 * Sign-out response.
 */
public class Logout {

    @SerializedName("status")
    private Boolean status;

    public Boolean isStatus() {
        return status;
    }

    public void setStatus(Boolean status) {
        this.status = status;
    }
}
