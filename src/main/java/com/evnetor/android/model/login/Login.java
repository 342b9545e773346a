/*
 * Gson fills a sign-in result. Status is a primitive, so a response without the key reads as
 * false, while role, error and error_msg stay null.
 */
package com.evnetor.android.model.login;

import com.google.gson.annotations.SerializedName;

/**
 * Sign-in response: status, the account's role ("patient" or "provider") and, on failure, the
 * error code and its message.
 */
public class Login {

    @SerializedName("status")
    private boolean status;
    @SerializedName("role")
    private String role;
    @SerializedName("error")
    private String error;
    @SerializedName("error_msg")
    private String errorMessage;

    public boolean isStatus() {
        return status;
    }

    public void setStatus(Boolean status) {
        this.status = status;
    }

    public String getRole() {
        return role;
    }

    public String getError() {
        return error;
    }

    /**
     * Read from the "error_msg" key; getError returns the separate "error" code.
     */
    public String getErrorMessage() {
        return errorMessage;
    }
}
