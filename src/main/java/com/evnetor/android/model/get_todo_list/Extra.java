package com.evnetor.android.model.get_todo_list;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

/**
 * Optional details shared by timeline and to-do items. Every field is null when its key is absent,
 * since no defaults are set.
 */
public class Extra {

    @SerializedName("due_date")
    private Date dueDate;
    @SerializedName("expire_date")
    private Date expireDate;
    @SerializedName("url")
    private String url;

    /**
     * @return The dueDate
     */
    public Date getDueDate() {
        return dueDate;
    }

    /**
     * @param dueDate The due_date
     */
    public void setDueDate(Date dueDate) {
        this.dueDate = dueDate;
    }

    /**
     * @return The expireDate
     */
    public Date getExpireDate() {
        return expireDate;
    }

    /**
     * @param expireDate The expire_date
     */
    public void setExpireDate(Date expireDate) {
        this.expireDate = expireDate;
    }

    /**
     * @return The url
     */
    public String getUrl() {
        return url;
    }

    /**
     * @param url The url
     */
    public void setUrl(String url) {
        this.url = url;
    }

}
