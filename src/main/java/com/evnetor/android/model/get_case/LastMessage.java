/*
 * Carries the message object that Case reads from its last_message key. Gson fills it, and the
 * getters and setters only pass values through.
 */
package com.evnetor.android.model.get_case;

import com.google.gson.annotations.SerializedName;

public class LastMessage {

    @SerializedName("body")
    private String mBody;

    /**
     * category is a bare Integer with no mapping to meanings here.
     */
    @SerializedName("category")
    private Integer mCategory;

    /**
     * create_date is kept as the raw string with no parsing, so its format is whatever the server
     * sent.
     */
    @SerializedName("create_date")
    private String mCreateDate;

    @SerializedName("id")
    private Integer mId;

    @SerializedName("user")
    private User mUser;

    public String getBody() {
        return mBody;
    }

    public Integer getCategory() {
        return mCategory;
    }

    public String getCreateDate() {
        return mCreateDate;
    }

    public Integer getId() {
        return mId;
    }

    public User getUser() {
        return mUser;
    }

    public void setBody(String body) {
        this.mBody = body;
    }

    public void setCategory(Integer category) {
        this.mCategory = category;
    }

    public void setCreateDate(String createDate) {
        this.mCreateDate = createDate;
    }

    public void setId(Integer id) {
        this.mId = id;
    }

    public void setUser(User user) {
        this.mUser = user;
    }
}
