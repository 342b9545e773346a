/*
 * Gson model of one message: its body, a category code, the creation date, an id and the User
 * attached to it. Only create_date needs an annotation, because the other fields match their JSON
 * keys by name.
 */
package com.evnetor.android.model.create_message;

import com.google.gson.annotations.SerializedName;

public class Message_ {

    private String body;
    private Integer category;
    /**
     * Kept as the raw JSON string; nothing here parses it into a date.
     */
    @SerializedName("create_date")
    private String createDate;
    private Integer id;
    private User user;

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public Integer getCategory() {
        return category;
    }

    public void setCategory(Integer category) {
        this.category = category;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

}
