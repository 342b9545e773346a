/*
 * Binds a message writer's fields through Gson. Every getter returns the stored value except the
 * avatar one, which turns a portal path into a full URL through AppUtils.absoluteUrl on each call;
 * its setter keeps the raw value.
 */
package com.evnetor.android.model.list_messages;

import com.evnetor.android.util.AppUtils;
import com.google.gson.annotations.SerializedName;

/**
 * The writer of a message.
 */
public class User {

    @SerializedName("id")
    private Integer id;
    @SerializedName("name")
    private String name;
    @SerializedName("role")
    private String role;
    @SerializedName("avatar_url")
    private String avatarUrl;
    @SerializedName("initials")
    private String initials;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    /**
     * A value such as "/media/a.png" comes back prefixed with ApiClient.endpoint(); a null or
     * empty value is returned unchanged.
     */
    public String getAvatarUrl() {
        return AppUtils.absoluteUrl(avatarUrl);
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public String getInitials() {
        return initials;
    }
}
