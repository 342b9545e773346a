/*
 * Holds one resource assignment as Gson reads it, including a nested Owner object, the viewed and
 * expected dates and the reminder flags, with a getter and setter per field. The getters return
 * fields as stored, except getThumbnailUrl, which rewrites through AppUtils.absoluteUrl at read
 * time. Dates stay the strings the JSON carried; nothing here parses or compares them.
 */
package com.evnetor.android.model.viewed_resource_assignment;

import com.evnetor.android.util.AppUtils;
import com.google.gson.annotations.SerializedName;

public class Resource {

    /**
     * brightcoveId and wistiaId are both plain Strings; either is null when its key is absent.
     */
    @SerializedName("brightcove_id")
    private String brightcoveId;

    private Integer days;

    private String description;

    @SerializedName("expect_date")
    private String expectDate;

    private Integer id;

    /**
     * isDue and isPublic map to is_due and is_public, and their accessors are getIsDue and
     * setIsDue rather than the isX form. Both are Boolean and null when the key is absent, so
     * unboxing them in an if can throw NullPointerException.
     */
    @SerializedName("is_due")
    private Boolean isDue;

    @SerializedName("is_public")
    private Boolean isPublic;

    private String name;

    /**
     * Gson fills this from the nested owner JSON object; it stays null if the key is missing, so
     * getOwner().getName() needs a null check.
     */
    private Owner owner;

    private String purpose;

    @SerializedName("reminder_sent")
    private Boolean reminderSent;

    @SerializedName("send_reminder")
    private Boolean sendReminder;

    @SerializedName("sort_order")
    private Integer sortOrder;

    @SerializedName("thumbnail_url")
    private String thumbnailUrl;

    @SerializedName("viewed_date")
    private String viewedDate;

    @SerializedName("wistia_id")
    private String wistiaId;

    public String getBrightcoveId() {
        return brightcoveId;
    }

    public Integer getDays() {
        return days;
    }

    public String getDescription() {
        return description;
    }

    public String getExpectDate() {
        return expectDate;
    }

    public Integer getId() {
        return id;
    }

    public Boolean getIsDue() {
        return isDue;
    }

    public Boolean getIsPublic() {
        return isPublic;
    }

    public String getName() {
        return name;
    }

    /**
     * Returns the same Owner instance held here, so changes made through it show in this Resource.
     */
    public Owner getOwner() {
        return owner;
    }

    public String getPurpose() {
        return purpose;
    }

    public Boolean getReminderSent() {
        return reminderSent;
    }

    public Boolean getSendReminder() {
        return sendReminder;
    }

    public Integer getSortOrder() {
        return sortOrder;
    }

    /**
     * Only the thumbnail goes through AppUtils.absoluteUrl; the field and setter keep the raw
     * value, which is what Gson writes back out.
     */
    public String getThumbnailUrl() {
        return AppUtils.absoluteUrl(thumbnailUrl);
    }

    public String getViewedDate() {
        return viewedDate;
    }

    public String getWistiaId() {
        return wistiaId;
    }

    public void setBrightcoveId(String brightcoveId) {
        this.brightcoveId = brightcoveId;
    }

    public void setDays(Integer days) {
        this.days = days;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setExpectDate(String expectDate) {
        this.expectDate = expectDate;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setIsDue(Boolean isDue) {
        this.isDue = isDue;
    }

    public void setIsPublic(Boolean isPublic) {
        this.isPublic = isPublic;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOwner(Owner owner) {
        this.owner = owner;
    }

    public void setPurpose(String purpose) {
        this.purpose = purpose;
    }

    public void setReminderSent(Boolean reminderSent) {
        this.reminderSent = reminderSent;
    }

    public void setSendReminder(Boolean sendReminder) {
        this.sendReminder = sendReminder;
    }

    public void setSortOrder(Integer sortOrder) {
        this.sortOrder = sortOrder;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public void setViewedDate(String viewedDate) {
        this.viewedDate = viewedDate;
    }

    public void setWistiaId(String wistiaId) {
        this.wistiaId = wistiaId;
    }

}
