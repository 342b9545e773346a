package com.evnetor.android.model.list_messages;

import com.evnetor.android.util.AppUtils;
import com.google.gson.annotations.SerializedName;

import java.util.Date;

public class Message {

    @SerializedName("create_date")
    private Date createDate;
    private String body;
    private Integer id;
    private Integer category;
    private String video;
    private String image;
    private User user;
    private Boolean progress = false;

    /**
     * @return The createDate
     */
    public Date getCreateDate() {
        return createDate;
    }

    /**
     * @param createDate The create_date
     */
    public void setCreateDate(Date createDate) {
        this.createDate = createDate;
    }

    /**
     * @return The body
     */
    public String getBody() {
        return body;
    }

    /**
     * @param body The body
     */
    public void setBody(String body) {
        this.body = body;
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
     * @return The category
     */
    public Integer getCategory() {
        return category;
    }

    /**
     * @param category The category
     */
    public void setCategory(Integer category) {
        this.category = category;
    }

    /**
     * Returns the stored value passed through AppUtils, as getImage does. Passing the
     * result back to the setter formats it twice.
     */
    public String getVideo() {
        return AppUtils.absoluteUrl(video);
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public String getImage() {
        return AppUtils.absoluteUrl(image);
    }

    public void setImage(String image) {
        this.image = image;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public Boolean getProgress() {
        return progress;
    }

    public void setProgress(Boolean progress) {
        this.progress = progress;
    }

}
