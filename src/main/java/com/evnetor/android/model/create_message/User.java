/*
 * Gson model of the person attached to a message, with an id, initials, a name, a patient flag
 * read from "is_patient" and an avatar path read from "avatar_url".
 */
package com.evnetor.android.model.create_message;

import com.evnetor.android.util.AppUtils;
import com.google.gson.annotations.SerializedName;

public class User {

    private Integer id;
    @SerializedName("avatar_url")
    private String avatarUrl;
    private String initials;
    @SerializedName("is_patient")
    private Boolean isPatient;
    private String name;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getAvatarUrl() {
        // Returns the value passed through AppUtils.absoluteUrl, not the raw JSON text.
        // The setter stores its argument unchanged.
        return AppUtils.absoluteUrl(avatarUrl);
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public String getInitials() {
        return initials;
    }

    public void setInitials(String initials) {
        this.initials = initials;
    }

    /**
     * Returns the boxed value, which is null when "is_patient" is missing, so unboxing it in a
     * condition would then throw.
     */
    public Boolean isIsPatient() {
        return isPatient;
    }

    public void setIsPatient(Boolean isPatient) {
        this.isPatient = isPatient;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

}
