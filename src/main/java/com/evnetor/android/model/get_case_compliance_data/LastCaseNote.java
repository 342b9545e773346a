/*
 * Receives the last_case_note object: Gson sets six annotated fields, decoding message into a
 * Message, and each field has a plain getter and setter. alert and caseLog are Object, so they
 * hold whatever JSON type arrives, and any field is null when its key is missing.
 */
package com.evnetor.android.model.get_case_compliance_data;

import com.google.gson.annotations.SerializedName;

public class LastCaseNote {

    @SerializedName("alert")
    private Object alert;
    @SerializedName("case_log")
    private Object caseLog;
    @SerializedName("create_date")
    private String createDate;
    @SerializedName("id")
    private Integer id;
    @SerializedName("message")
    private Message message;
    /**
     * Integer code stored as received; this class does not map it or check its range.
     */
    @SerializedName("type")
    private Integer type;

    public Object getAlert() {
        return alert;
    }

    public Object getCaseLog() {
        return caseLog;
    }

    public String getCreateDate() {
        return createDate;
    }

    public Integer getId() {
        return id;
    }

    public Message getMessage() {
        return message;
    }

    public Integer getType() {
        return type;
    }

    public void setAlert(Object alert) {
        this.alert = alert;
    }

    public void setCaseLog(Object caseLog) {
        this.caseLog = caseLog;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setMessage(Message message) {
        this.message = message;
    }

    public void setType(Integer type) {
        this.type = type;
    }

}
