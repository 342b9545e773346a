package com.evnetor.android.model.get_preferences;

import com.google.gson.annotations.SerializedName;

/**
 * Gson model of the preferences payload. Wrapper types let a missing JSON key stay null instead of
 * false or 0, so callers must null-check before unboxing.
 */
public class Preferences {

    @SerializedName("daily_digest")
    private Boolean dailyDigest;
    @SerializedName("weekly_digest")
    private Integer weeklyDigest;
    @SerializedName("enable_sms")
    private Boolean enableSMS;
    @SerializedName("accepted_eula")
    private Boolean acceptedEula;
    @SerializedName("message_alert")
    private Integer messageAlert;
    private Integer id;
    private Boolean unsubscribed;

    /**
     * @return The dailyDigest
     */
    public Boolean getDailyDigest() {
        return dailyDigest;
    }

    /**
     * @param dailyDigest The daily_digest
     */
    public void setDailyDigest(Boolean dailyDigest) {
        this.dailyDigest = dailyDigest;
    }

    /**
     * @return The weeklyDigest
     */
    public Integer getWeeklyDigest() {
        return weeklyDigest;
    }

    /**
     * @param weeklyDigest The weekly_digest
     */
    public void setWeeklyDigest(Integer weeklyDigest) {
        this.weeklyDigest = weeklyDigest;
    }

    /**
     * @return The enableSMS
     */
    public Boolean getEnableSMS() {
        return enableSMS;
    }

    /**
     * @param enableSMS The enable_sms
     */
    public void setEnableSMS(Boolean enableSMS) {
        this.enableSMS = enableSMS;
    }

    /**
     * @return The acceptedEula
     */
    public Boolean getAcceptedEula() {
        return acceptedEula;
    }

    /**
     * @param acceptedEula The accepted_eula
     */
    public void setAcceptedEula(Boolean acceptedEula) {
        this.acceptedEula = acceptedEula;
    }

    /**
     * @return The messageAlert
     */
    public Integer getMessageAlert() {
        return messageAlert;
    }

    /**
     * @param messageAlert The message_alert
     */
    public void setMessageAlert(Integer messageAlert) {
        this.messageAlert = messageAlert;
    }

    /**
     * @return The id
     */
    public Integer getId() {
        return id;
    }

    /**
     * @param id The id
     */
    public void setId(Integer id) {
        this.id = id;
    }

    /**
     * @return The unsubscribed
     */
    public Boolean getUnsubscribed() {
        return unsubscribed;
    }

    /**
     * @param unsubscribed The unsubscribed
     */
    public void setUnsubscribed(Boolean unsubscribed) {
        this.unsubscribed = unsubscribed;
    }

}
