/*
 * Holds one account's notification and consent flags as decoded from JSON, with each field tied to
 * a snake_case key through Gson's @SerializedName. The class has no logic of its own: getters
 * return the stored field and setters overwrite it, so an object is a plain container filled
 * either by Gson or by hand. Every flag is a boxed Boolean, so a key that is missing or null in
 * the payload leaves the field null rather than false.
 */
package com.evnetor.android.model.get_case_compliance_data;

import com.google.gson.annotations.SerializedName;

/**
 * Only the implicit no-argument constructor exists and no field has an initializer, so a new
 * instance has every field null until Gson or a setter assigns it.
 */
public class Preferences{
    /**
     * Gson matches the JSON key "accepted_eula" through this annotation, not through the Java
     * name, so the field can be renamed safely but changing the annotation string stops that key
     * from being read.
     */
    @SerializedName("accepted_eula")
    private Boolean acceptedEula;
    @SerializedName("daily_digest")
    private Boolean dailyDigest;
    @SerializedName("enable_auto_message")
    private Boolean enableAutoMessage;
    @SerializedName("enable_push")
    private Boolean enablePush;
    @SerializedName("enable_sms")
    private Boolean enableSms;
    /**
     * Integer rather than int, so an absent id stays null instead of becoming 0.
     */
    @SerializedName("id")
    private Integer id;
    @SerializedName("message_emails")
    private Boolean messageEmails;
    @SerializedName("monthly_digest")
    private Boolean monthlyDigest;
    @SerializedName("postop_alert_emails")
    private Boolean postopAlertEmails;
    @SerializedName("preop_alert_emails")
    private Boolean preopAlertEmails;
    @SerializedName("triage_emails")
    private Boolean triageEmails;
    @SerializedName("unsubscribed")
    private Boolean unsubscribed;
    @SerializedName("weekly_digest_new")
    private Boolean weeklyDigestNew;

    /**
     * Returns the boxed value as stored; writing if (getAcceptedEula()) unboxes it and throws
     * NullPointerException when the key was missing, so use Boolean.TRUE.equals(...) wherever null
     * is possible.
     */
    public Boolean getAcceptedEula() {
        return acceptedEula;
    }

    public Boolean getDailyDigest() {
        return dailyDigest;
    }

    public Boolean getEnableAutoMessage() {
        return enableAutoMessage;
    }

    public Boolean getEnablePush() {
        return enablePush;
    }

    public Boolean getEnableSms() {
        return enableSms;
    }

    public Integer getId() {
        return id;
    }

    public Boolean getMessageEmails() {
        return messageEmails;
    }

    public Boolean getMonthlyDigest() {
        return monthlyDigest;
    }

    public Boolean getPostopAlertEmails() {
        return postopAlertEmails;
    }

    public Boolean getPreopAlertEmails() {
        return preopAlertEmails;
    }

    public Boolean getTriageEmails() {
        return triageEmails;
    }

    public Boolean getUnsubscribed() {
        return unsubscribed;
    }

    public Boolean getWeeklyDigestNew() {
        return weeklyDigestNew;
    }

    public void setAcceptedEula(Boolean acceptedEula) {
        this.acceptedEula = acceptedEula;
    }

    public void setDailyDigest(Boolean dailyDigest) {
        this.dailyDigest = dailyDigest;
    }

    public void setEnableAutoMessage(Boolean enableAutoMessage) {
        this.enableAutoMessage = enableAutoMessage;
    }

    public void setEnablePush(Boolean enablePush) {
        this.enablePush = enablePush;
    }

    public void setEnableSms(Boolean enableSms) {
        this.enableSms = enableSms;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setMessageEmails(Boolean messageEmails) {
        this.messageEmails = messageEmails;
    }

    public void setMonthlyDigest(Boolean monthlyDigest) {
        this.monthlyDigest = monthlyDigest;
    }

    public void setPostopAlertEmails(Boolean postopAlertEmails) {
        this.postopAlertEmails = postopAlertEmails;
    }

    public void setPreopAlertEmails(Boolean preopAlertEmails) {
        this.preopAlertEmails = preopAlertEmails;
    }

    public void setTriageEmails(Boolean triageEmails) {
        this.triageEmails = triageEmails;
    }

    public void setUnsubscribed(Boolean unsubscribed) {
        this.unsubscribed = unsubscribed;
    }

    public void setWeeklyDigestNew(Boolean weeklyDigestNew) {
        this.weeklyDigestNew = weeklyDigestNew;
    }
}
