/*
 * Holds one timeline entry as Gson reads it from the JSON keys named in each @SerializedName, and
 * exposes every field through a getter and a setter. The two-argument constructor lets other code
 * build an entry from just a title and a type, leaving every other field at its Java default.
 * getPdf is the only accessor that changes a value on the way out: it routes the stored path
 * through AppUtils. The nested Extra is the same type that to-do list items use, so both lists can
 * carry identical due-date and URL details.
 */
package com.evnetor.android.model.get_timeline;

import com.evnetor.android.model.get_todo_list.Extra;

import com.evnetor.android.util.AppUtils;
import com.google.gson.annotations.SerializedName;

import java.util.Date;

public class Item {

    @SerializedName("date")
    private Date date;
    private int status;
    @SerializedName("title")
    private String title;
    @SerializedName("type")
    private int type;
    /**
     * A Boolean, unlike the other flags, so isCompleted returns null when the key is absent;
     * unboxing that into a boolean throws NullPointerException.
     */
    @SerializedName("completed")
    private Boolean completed;
    @SerializedName("genre")
    private String genre;
    @SerializedName("pdf")
    private String pdf;
    @SerializedName("description")
    private String description;
    @SerializedName("end_date")
    private Date endDate;
    /**
     * An Integer, so a missing phase id stays null rather than 0; callers must check it before
     * unboxing.
     */
    private Integer phaseId;
    /**
     * This flag and the submitted, expired, locked and viewed flags below are primitives, so each
     * reads as false when the JSON leaves it out.
     */
    @SerializedName("new_date")
    private boolean newDate;
    /**
     * Starts false, which is also the JVM default, so the value holds whether or not this
     * initializer runs during parsing.
     */
    private boolean firstInGroup = false;
    @SerializedName("submitted")
    private boolean submitted;
    @SerializedName("slug")
    private String slug;
    @SerializedName("expired")
    private boolean expired;
    @SerializedName("locked")
    private boolean locked;
    @SerializedName("extra")
    private Extra extra;
    @SerializedName("viewed")
    private boolean viewed;

    /**
     * Sets only title and type; dates, pdf, slug and extra stay null, status stays 0 and every
     * primitive flag stays false until a setter changes it.
     */
    public Item(String title, int type) {
        this.title = title;
        this.type = type;
    }

    /**
     * @return The date
     */
    public Date getDate() {
        return date;
    }

    /**
     * @param date The date
     */
    public void setDate(Date date) {
        this.date = date;
    }

    /**
     * @return The status
     */
    public int getStatus() {
        return status;
    }

    /**
     * @param status The status
     */
    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * @return The title
     */
    public String getTitle() {
        return title;
    }

    /**
     * @param title The title
     */
    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * @return The type
     */
    public int getType() {
        return type;
    }

    /**
     * @param type The type
     */
    public void setType(int type) {
        this.type = type;
    }

    /**
     * @return The completed
     */
    public Boolean isCompleted() {
        // May return null, since the field is a Boolean that starts unset.
        return completed;
    }

    /**
     * @param completed The completed
     */
    public void setCompleted(Boolean completed) {
        this.completed = completed;
    }

    public String getGenre() {
        return genre;
    }

    public void setGenre(String genre) {
        this.genre = genre;
    }

    /**
     * Returns the stored value passed through AppUtils, not the raw string. Passing the
     * result back into setPdf formats it a second time.
     */
    public String getPdf() {
        return AppUtils.absoluteUrl(pdf);
    }

    public void setPdf(String pdf) {
        this.pdf = pdf;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Date getEndDate() {
        return endDate;
    }

    public void setEndDate(Date endDate) {
        this.endDate = endDate;
    }

    public Integer getPhaseId() {
        return phaseId;
    }

    public void setPhaseId(Integer phaseId) {
        this.phaseId = phaseId;
    }

    public boolean isNewDate() {
        return newDate;
    }

    public void setNewDate(boolean newDate) {
        this.newDate = newDate;
    }

    public boolean isFirstInGroup() {
        return firstInGroup;
    }

    public void setFirstInGroup(boolean firstInGroup) {
        this.firstInGroup = firstInGroup;
    }

    public boolean isSubmitted() {
        return submitted;
    }

    public void setSubmitted(boolean submitted) {
        this.submitted = submitted;
    }

    public String getSlug() {
        return slug;
    }

    public void setSlug(String slug) {
        this.slug = slug;
    }

    public boolean isExpired() {
        return expired;
    }

    public void setExpired(boolean expired) {
        this.expired = expired;
    }

    public boolean isLocked() {
        return locked;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    /**
     * Returns null when the entry has no extra block, so callers must check before reading its
     * dates or URL.
     */
    public Extra getExtra() {
        return extra;
    }

    public void setExtra(Extra extra) {
        this.extra = extra;
    }

    public boolean isViewed() {
        return viewed;
    }

    public void setViewed(boolean viewed) {
        this.viewed = viewed;
    }

}
