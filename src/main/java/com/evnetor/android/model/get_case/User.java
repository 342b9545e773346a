/*
 * Gson model for a user, holding id, name, initials, avatar URL and the is_patient flag, read back
 * through getters where only getAvatarUrl changes the stored value.
 */
package com.evnetor.android.model.get_case;

import com.evnetor.android.util.AppUtils;
import com.google.gson.annotations.SerializedName;

public class User {

    private Integer id;

    @SerializedName("avatar_url")
    private String avatarUrl;

    /**
     * Boolean wrapper, so getIsPatient returns null when is_patient is absent, and unboxing it
     * then throws NullPointerException.
     */
    @SerializedName("is_patient")
    private Boolean isPatient;

    private String initials;
    private String name;

    /**
     * Returns avatarUrl passed through AppUtils.absoluteUrl, while setAvatarUrl stores the
     * raw value.
     */
    public String getAvatarUrl() {
        return AppUtils.absoluteUrl(avatarUrl);
    }

    public Integer getId() {
        return id;
    }

    public String getInitials() {
        return initials;
    }

    public Boolean getIsPatient() {
        return isPatient;
    }

    public String getName() {
        return name;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setInitials(String initials) {
        this.initials = initials;
    }

    public void setIsPatient(Boolean isPatient) {
        this.isPatient = isPatient;
    }

    public void setName(String name) {
        this.name = name;
    }
}
