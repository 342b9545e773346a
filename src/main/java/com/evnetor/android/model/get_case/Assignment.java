/*
 * Holds one assignment as Gson parses it from snake_case JSON keys, and passes it between Android
 * components as a Parcelable. writeToParcel and the Parcel constructor must keep the same field
 * order, because a Parcel is read back by position; CREATOR is how Android rebuilds instances. The
 * URL getters run the stored text through AppUtils.absoluteUrl on each read, while the parcel
 * carries the stored text. isNew marks an assignment as new when it has not been viewed and its
 * expiry is still ahead, and AssignmentComparator uses that to put new assignments first.
 */
package com.evnetor.android.model.get_case;

import android.os.Parcel;
import android.os.Parcelable;

import com.evnetor.android.util.AppUtils;
import com.google.gson.annotations.SerializedName;

import java.util.Comparator;
import java.util.Date;

public class Assignment implements Parcelable {

  @SerializedName("send_reminder")
  private Boolean sendReminder;
  @SerializedName("is_public")
  private Boolean isPublic;
  private Integer id;
  @SerializedName("expect_date")
  private Date expectDate;
  @SerializedName("expire_date")
  private Date expireDate;
  @SerializedName("brightcove_id")
  private String brightcoveId;
  @SerializedName("is_due")
  private Boolean isDue;
  @SerializedName("wistia_id")
  private String wistiaId;
  private Integer days;
  @SerializedName("sort_order")
  private Integer sortOrder;
  @SerializedName("thumbnail_url")
  private String thumbnailUrl;
  @SerializedName("content_title")
  private String contentTitle;
  private String purpose;
  private String description;
  private String name;
  @SerializedName("viewed_date")
  private Date viewedDate;
  @SerializedName("reminder_sent")
  private Boolean reminderSent;
  @SerializedName("resource_slug")
  private String resourceSlug;
  /**
   * viewType and ifModule carry no annotation, so Gson fills them only from keys spelled exactly
   * like the field.
   */
  private Integer viewType;
  @SerializedName("is_viewable")
  private Boolean isViewable;
  @SerializedName("pdf_url")
  private String pdf;
  @SerializedName("version")
  private Integer version;
  @SerializedName("is_viewable_pending")
  private Boolean isViewablePending;
  @SerializedName("element")
  private EducationElement educationElement;
  private Boolean ifModule;

  /**
   * Builds a module entry: only id, name, description and thumbnail are set and ifModule is true,
   * so every other field is null, including the dates that isNew reads.
   */
  public Assignment(Integer id, String name, String description, String thumbnailUrl){
    this.id=id;
    this.name=name;
    this.description=description;
    this.thumbnailUrl=thumbnailUrl;
    this.ifModule = true;
  }

  /**
   * Used when Gson builds the object; ifModule stays null unless set, so getIfModule can return
   * null.
   */
  public Assignment() {
  }

  public Boolean isViewablePending() {
    return isViewablePending;
  }

  public void setViewablePending(Boolean viewablePending) {
    isViewablePending = viewablePending;
  }

  public Boolean getIfModule() {
    return ifModule;
  }

  public void setIfModule(Boolean ifModule) {
    this.ifModule = ifModule;
  }

  public String getBrightcoveId() {
    return brightcoveId;
  }

  public void setBrightcoveId(String brightcoveId) {
    this.brightcoveId = brightcoveId;
  }

  public String getContentTitle() {
    return contentTitle;
  }

  public Integer getDays() {
    return days;
  }

  public void setDays(Integer days) {
    this.days = days;
  }

  public String getDescription() {
    return description;
  }

  public void setDescription(String description) {
    this.description = description;
  }

  public EducationElement getEducationElement() {
    return educationElement;
  }

  public void setEducationElement(EducationElement educationElement) {
    this.educationElement = educationElement;
  }

  public Date getExpectDate() {
    return expectDate;
  }

  public void setExpectDate(Date expectDate) {
    this.expectDate = expectDate;
  }

  public Date getExpireDate() {
    return expireDate;
  }

  public void setExpireDate(Date expireDate) {
    this.expireDate = expireDate;
  }

  public Integer getId() {
    return id;
  }

  public void setId(Integer id) {
    this.id = id;
  }

  public Boolean getIsDue() {
    return isDue;
  }

  public void setIsDue(Boolean isDue) {
    this.isDue = isDue;
  }

  public Boolean getIsPublic() {
    return isPublic;
  }

  public void setIsPublic(Boolean isPublic) {
    this.isPublic = isPublic;
  }

  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  public String getPurpose() {
    return purpose;
  }

  public void setPurpose(String purpose) {
    this.purpose = purpose;
  }

  public Boolean getReminderSent() {
    return reminderSent;
  }

  public void setReminderSent(Boolean reminderSent) {
    this.reminderSent = reminderSent;
  }

  public String getResourceSlug() {
    return resourceSlug;
  }

  public void setResourceSlug(String resourceSlug) {
    this.resourceSlug = resourceSlug;
  }

  public Boolean getSendReminder() {
    return sendReminder;
  }

  public void setSendReminder(Boolean sendReminder) {
    this.sendReminder = sendReminder;
  }

  public Integer getSortOrder() {
    return sortOrder;
  }

  public void setSortOrder(Integer sortOrder) {
    this.sortOrder = sortOrder;
  }

  public String getThumbnailUrl() {
    // The stored text stays unchanged; each call passes it through AppUtils.absoluteUrl, while
    // writeToParcel writes the stored text, not this result.
    return AppUtils.absoluteUrl(thumbnailUrl);
  }

  public void setThumbnailUrl(String thumbnailUrl) {
    this.thumbnailUrl = thumbnailUrl;
  }

  public Integer getViewType() {
    return viewType;
  }

  public void setViewType(Integer viewType) {
    this.viewType = viewType;
  }

  public Date getViewedDate() {
    return viewedDate;
  }

  public void setViewedDate(Date viewedDate) {
    this.viewedDate = viewedDate;
  }

  public Boolean isViewable() {
    return isViewable;
  }

  public void setViewable(Boolean viewable) {
    isViewable = viewable;
  }

  public String getPdf() {
    return AppUtils.absoluteUrl(pdf);
  }

  public void setPdf(String url) {
    this.pdf = url;
  }

  public String getWistiaId() {
    return wistiaId;
  }

  public void setWistiaId(String wistiaId) {
    this.wistiaId = wistiaId;
  }

  public Integer getVersion() {
    return version;
  }

  /**
   * Android uses this to rebuild instances from a Parcel through the Parcel constructor and to
   * allocate typed arrays.
   */
  public static final Creator<Assignment> CREATOR = new Creator<Assignment>() {

    @Override
    public Assignment createFromParcel(Parcel source) {
      return new Assignment(source);
    }

    @Override
    public Assignment[] newArray(int size) {
      return new Assignment[size];
    }
  };

  /**
   * True only when the assignment was never viewed and its expiry date exists and lies after now.
   * For example, unviewed with an expiry tomorrow gives true, while unviewed with no expiry, or
   * with an expiry yesterday, gives false.
   */
  public boolean isNew() {
    Date today = new Date();
    return getViewedDate() == null && getExpireDate() != null && getExpireDate().after(today);
  }

  @Override
  public int describeContents() {
    return 0;
  }

  /**
   * The write order here must match the read order in the Parcel constructor field by field.
   * contentTitle, version, isViewablePending, educationElement and ifModule are not written, so a
   * copy rebuilt from a Parcel has them null.
   */
  @Override
  public void writeToParcel(Parcel dest, int flags) {

    // writeValue records a type tag along with the value, so null Boolean and Integer fields
    // survive the round trip as null.
    dest.writeValue(this.sendReminder);
    dest.writeValue(this.isPublic);
    dest.writeValue(this.id);
    // A null date is written as -1 and read back as null, so a date of exactly -1 ms after the
    // epoch would also come back null.
    dest.writeLong(this.expectDate != null ? this.expectDate.getTime() : -1);
    dest.writeLong(this.expireDate != null ? this.expireDate.getTime() : -1);
    dest.writeString(this.brightcoveId);
    dest.writeValue(this.isDue);
    dest.writeString(this.wistiaId);
    dest.writeValue(this.days);
    dest.writeValue(this.sortOrder);
    dest.writeString(this.thumbnailUrl);
    dest.writeString(this.purpose);
    dest.writeString(this.description);
    dest.writeString(this.name);
    dest.writeLong(this.viewedDate != null ? this.viewedDate.getTime() : -1);
    dest.writeValue(this.reminderSent);
    dest.writeString(this.resourceSlug);
    dest.writeValue(this.viewType);
    dest.writeValue(this.isViewable);
    dest.writeString(this.pdf);
  }

  /**
   * Reads the fields back in the order writeToParcel wrote them, so a new field has to be added at
   * the same position in both methods.
   */
  public Assignment(Parcel in) {
    this.sendReminder = (Boolean) in.readValue(Boolean.class.getClassLoader());
    this.isPublic = (Boolean) in.readValue(Boolean.class.getClassLoader());
    this.id = (Integer) in.readValue(Integer.class.getClassLoader());
    long tmpExpectDate = in.readLong();
    this.expectDate = tmpExpectDate == -1 ? null : new Date(tmpExpectDate);
    long tmpExpireDate = in.readLong();
    this.expireDate = tmpExpireDate == -1 ? null : new Date(tmpExpireDate);
    this.brightcoveId = in.readString();
    this.isDue = (Boolean) in.readValue(Boolean.class.getClassLoader());
    this.wistiaId = in.readString();
    this.days = (Integer) in.readValue(Integer.class.getClassLoader());
    this.sortOrder = (Integer) in.readValue(Integer.class.getClassLoader());
    this.thumbnailUrl = in.readString();
    this.purpose = in.readString();
    this.description = in.readString();
    this.name = in.readString();
    long tmpViewedDate = in.readLong();
    this.viewedDate = tmpViewedDate == -1 ? null : new Date(tmpViewedDate);
    this.reminderSent = (Boolean) in.readValue(Boolean.class.getClassLoader());
    this.resourceSlug = in.readString();
    this.viewType = (Integer) in.readValue(Integer.class.getClassLoader());
    this.isViewable = (Boolean) in.readValue(Boolean.class.getClassLoader());
    this.pdf = in.readString();
  }

  /**
   * Orders new assignments before all others; two new ones, or two that are not new, compare as 0,
   * so a stable sort keeps their existing relative order.
   */
  public static class AssignmentComparator implements Comparator<Assignment> {

    @Override
    public int compare(Assignment o1, Assignment o2) {
      if (o1.isNew() && o2.isNew()) {
        return 0;
      } else if (!o1.isNew() && o2.isNew()) {
        return 1;
      } else if (o1.isNew() && !o2.isNew()) {
        return -1;
      }

      return 0;
    }

  }

}
