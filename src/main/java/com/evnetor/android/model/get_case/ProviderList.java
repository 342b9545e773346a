/*
 * Gson model with the same fields and JSON keys as Provider, covering names, initials, role,
 * title, avatar URL, video strings and a nested Organization. Getters and setters pass values
 * through unchanged except getAvatarUrl. The two classes share no code, so a key added to one must
 * be added to the other for them to stay alike.
 */
package com.evnetor.android.model.get_case;

import com.evnetor.android.util.AppUtils;
import com.google.gson.annotations.SerializedName;

public class ProviderList {

    /**
     * Read from the organization key and returned unchanged, so it may be null when the key is
     * missing.
     */
    private Organization organization;

    /**
     * Integer wrapper, so an absent role_id reads as null rather than zero. The role string beside
     * it is not checked against it.
     */
    @SerializedName("role_id")
    private Integer roleId;
    /**
     * fullName arrives ready-made from full_name and is not rebuilt from firstName, lastName,
     * suffix or title.
     */
    @SerializedName("full_name")
    private String fullName;
    @SerializedName("first_name")
    private String firstName;
    private String initials;
    @SerializedName("avatar_url")
    private String avatarUrl;
    @SerializedName("last_name")
    private String lastName;
    private String role;
    private String suffix;
    private String title;
    /**
     * Both video values are returned exactly as stored, with no AppUtils.absoluteUrl step like the
     * avatar's.
     */
    @SerializedName("intro_video")
    private String introVideo;
    @SerializedName("outro_video")
    private String outroVideo;

    /**
     * Returns avatarUrl passed through AppUtils.absoluteUrl, while the setter stores the raw
     * value unchanged.
     */
    public String getAvatarUrl() {
        return AppUtils.absoluteUrl(avatarUrl);
    }

    public String getFirstName() {
        return firstName;
    }

    public String getFullName() {
        return fullName;
    }

    public String getInitials() {
        return initials;
    }

    public String getIntroVideo() {
        return introVideo;
    }

    public String getLastName() {
        return lastName;
    }

    public Organization getOrganization() {
        return organization;
    }

    public String getOutroVideo() {
        return outroVideo;
    }

    public String getRole() {
        return role;
    }

    public Integer getRoleId() {
        return roleId;
    }

    public String getSuffix() {
        return suffix;
    }

    public String getTitle() {
        return title;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public void setInitials(String initials) {
        this.initials = initials;
    }

    public void setIntroVideo(String introVideo) {
        this.introVideo = introVideo;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setOrganization(Organization organization) {
        this.organization = organization;
    }

    public void setOutroVideo(String outroVideo) {
        this.outroVideo = outroVideo;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public void setRoleId(Integer roleId) {
        this.roleId = roleId;
    }

    public void setSuffix(String suffix) {
        this.suffix = suffix;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
