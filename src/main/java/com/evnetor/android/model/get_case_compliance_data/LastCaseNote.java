package com.evnetor.android.model.get_case_compliance_data;

import e.e.c.r.b_2;

/**
 * alert and caseLog are Object-typed, so check their runtime type before casting. message may be
 * null, so null-check it before reading its fields.
 */
public class LastCaseNote {

    @b_2("alert")
    private Object alert;
    @b_2("case_log")
    private Object caseLog;
    @b_2("create_date")
    private String createDate;
    @b_2("id")
    private Integer id;
    @b_2("message")
    private Message message;
    /**
     * type is a nullable Integer code. Compare it with equals rather than ==.
     */
    @b_2("type")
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
