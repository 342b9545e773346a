/*
 * Gson model for a care team: name, id, phone and emergency strings, messaging and after-hours
 * settings, a post_eoc note and the list of Provider members. Gson fills it through the implicit
 * no-argument constructor, so providers starts as an empty list when the JSON has no providers
 * key. getAfterHoursEnabled is the one getter that replaces a null with a default.
 */
package com.evnetor.android.model.get_case;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class Team {

    private String name;
    private String phone;
    private String emergency;
    private Integer id;

    /**
     * Boolean wrappers here stay null when their key is missing, except where a getter says
     * otherwise.
     */
    @SerializedName("message_feature_enabled")
    private Boolean messageFeatureEnabled;

    @SerializedName("after_hours_enabled")
    private Boolean afterHoursEnabled;

    @SerializedName("after_hours_message")
    private String afterHoursMessage;

    @SerializedName("post_eoc_messaging_enabled")
    private Boolean postEocMessagingEnabled;

    @SerializedName("post_eoc_note")
    private String postEocNote;
    /**
     * Initialized so a team read without a providers key gives an empty list, though setProviders
     * can still replace it with null.
     */
    private List<Provider> providers = new ArrayList<>();

    /**
     * A missing or null after_hours_enabled reads as false, so this result is never null and can
     * be unboxed directly.
     */
    public Boolean getAfterHoursEnabled() {
        return afterHoursEnabled == null ? false : afterHoursEnabled;
    }

    public String getAfterHoursMessage() {
        return afterHoursMessage;
    }

    public String getEmergency() {
        return emergency;
    }

    public Integer getId() {
        return id;
    }

    /**
     * Unlike getAfterHoursEnabled, this getter and getPostEocMessagingEnabled return null when
     * their key is absent.
     */
    public Boolean getMessageFeatureEnabled() {
        return messageFeatureEnabled;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public Boolean getPostEocMessagingEnabled() {
        return postEocMessagingEnabled;
    }

    public String getPostEocNote() {
        return postEocNote;
    }

    public List<Provider> getProviders() {
        return providers;
    }

    public void setAfterHoursEnabled(Boolean afterHoursEnabled) {
        this.afterHoursEnabled = afterHoursEnabled;
    }

    public void setAfterHoursMessage(String afterHoursMessage) {
        this.afterHoursMessage = afterHoursMessage;
    }

    public void setEmergency(String emergency) {
        this.emergency = emergency;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setMessageFeatureEnabled(Boolean messageFeatureEnabled) {
        this.messageFeatureEnabled = messageFeatureEnabled;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPostEocMessagingEnabled(Boolean postEocMessagingEnabled) {
        this.postEocMessagingEnabled = postEocMessagingEnabled;
    }

    public void setPostEocNote(String postEocNote) {
        this.postEocNote = postEocNote;
    }

    public void setProviders(List<Provider> providers) {
        this.providers = providers;
    }
}
