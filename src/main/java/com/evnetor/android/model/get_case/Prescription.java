/*
 * Holds one prescribed exercise as read from JSON by Gson and carries it between Android
 * components as a Parcelable. Gson fills the fields, using the SerializedName keys where given and
 * the field names otherwise. writeToParcel and the Parcel constructor then copy most of those
 * fields in one fixed order. PrescriptionComparator orders instances by viewedDate, with missing
 * dates first. Counts such as sets, reps and sessions stay strings, so any arithmetic on them
 * needs parsing by the caller.
 */
package com.evnetor.android.model.get_case;

import android.os.Parcel;
import android.os.Parcelable;

import com.evnetor.android.util.AppUtils;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public class Prescription implements Parcelable {

    /**
     * The plain fields map to JSON keys of the same name, and sessions, sets, reps, resistance and
     * hold stay exactly as received, with no parsing or validation.
     */
    private String sessions;
    private String sets;
    private String reps;
    private String resistance;
    private String name;
    private String hold;
    private String purpose;
    private String description;
    private String note;
    @SerializedName("thumbnail_url")
    private String thumbnailUrl;

    /**
     * Gson turns viewed_date into a Date with its own date handling, while the parcel carries it
     * as epoch milliseconds.
     */
    @SerializedName("viewed_date")
    private Date viewedDate;

    /**
     * Starts as an empty list, so a Gson read that omits weekdays_list leaves it empty rather than
     * null, since Gson goes through the public no-argument constructor. The class never reads or
     * checks the inner string lists.
     */
    @SerializedName("weekdays_list")
    private List<List<String>> weekdaysList = new ArrayList<>();

    @SerializedName("brightcove_id")
    private String brightcoveId;

    @SerializedName("wistia_id")
    private String wistiaId;

    /**
     * Integer wrappers rather than int, so a missing JSON value stays null. The parcel code keeps
     * that null by using writeValue and readValue.
     */
    private Integer id;
    private Integer weekdays;

    public Prescription() { }

    public String getBrightcoveId() {
        return brightcoveId;
    }

    public String getDescription() {
        return description;
    }

    public String getHold() {
        return hold;
    }

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getNote() {
        return note;
    }

    public String getPurpose() {
        return purpose;
    }

    public String getReps() {
        return reps;
    }

    public String getResistance() {
        return resistance;
    }

    public String getSessions() {
        return sessions;
    }

    public String getSets() {
        return sets;
    }

    /**
     * Returns the stored value passed through AppUtils.absoluteUrl. The setter and the parcel
     * both keep the raw string.
     */
    public String getThumbnailUrl() {
        return AppUtils.absoluteUrl(thumbnailUrl);
    }

    public Date getViewedDate() {
        return viewedDate;
    }

    public Integer getWeekdays() {
        return weekdays;
    }

    public List<List<String>> getWeekdaysList() {
        return weekdaysList;
    }

    public String getWistiaId() {
        return wistiaId;
    }

    public void setBrightcoveId(String brightcoveId) {
        this.brightcoveId = brightcoveId;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setHold(String hold) {
        this.hold = hold;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setPurpose(String purpose) {
        this.purpose = purpose;
    }

    public void setReps(String reps) {
        this.reps = reps;
    }

    public void setResistance(String resistance) {
        this.resistance = resistance;
    }

    public void setSessions(String sessions) {
        this.sessions = sessions;
    }

    public void setSets(String sets) {
        this.sets = sets;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public void setViewedDate(Date viewedDate) {
        this.viewedDate = viewedDate;
    }

    public void setWeekdays(Integer weekdays) {
        this.weekdays = weekdays;
    }

    public void setWeekdaysList(List<List<String>> weekdaysList) {
        this.weekdaysList = weekdaysList;
    }

    public void setWistiaId(String wistiaId) {
        this.wistiaId = wistiaId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the read order in the Parcel constructor field for field,
        // because swapping two writes would shift every later read. weekdaysList is not written.
        dest.writeString(this.sessions);
        dest.writeString(this.sets);
        // writeValue rather than writeInt, so a null id or weekdays survives the round trip.
        dest.writeValue(this.id);
        dest.writeString(this.brightcoveId);
        dest.writeString(this.reps);
        dest.writeString(this.wistiaId);
        dest.writeValue(this.weekdays);
        dest.writeString(this.resistance);
        dest.writeString(this.thumbnailUrl);
        dest.writeString(this.description);
        dest.writeString(this.name);
        // A null viewedDate is written as -1, which the Parcel constructor turns back into null.
        dest.writeLong(this.viewedDate != null ? this.viewedDate.getTime() : -1);
        dest.writeString(this.note);
        dest.writeString(this.purpose);
        dest.writeString(this.hold);
    }

    /**
     * Rebuilds an instance by reading the fields in the same order writeToParcel wrote them.
     */
    public Prescription(Parcel in) {
        this.sessions = in.readString();
        this.sets = in.readString();
        this.id = (Integer) in.readValue(Integer.class.getClassLoader());
        this.brightcoveId = in.readString();
        this.reps = in.readString();
        this.wistiaId = in.readString();
        this.weekdays = (Integer) in.readValue(Integer.class.getClassLoader());
        this.resistance = in.readString();
        this.thumbnailUrl = in.readString();
        this.description = in.readString();
        this.name = in.readString();
        long tmpViewedDate = in.readLong();
        this.viewedDate = tmpViewedDate == -1 ? null : new Date(tmpViewedDate);
        this.note = in.readString();
        this.purpose = in.readString();
        this.hold = in.readString();
        // weekdaysList is not in the parcel, so a copy made this way always has an empty list,
        // whatever the sender held.
        this.weekdaysList = new ArrayList<>();
    }

    public static final Parcelable.Creator<Prescription> CREATOR = new Parcelable.Creator<Prescription>() {
        @Override
        public Prescription createFromParcel(Parcel source) {
            return new Prescription(source);
        }

        @Override
        public Prescription[] newArray(int size) {
            return new Prescription[size];
        }
    };

    /**
     * Sorts by viewedDate ascending and puts prescriptions with no viewedDate before any dated
     * one. For example, times 5, null and 3 sort as null, 3, 5. Two null dates compare equal, so a
     * stable sort keeps their input order.
     */
    public static class PrescriptionComparator implements Comparator<Prescription> {
        @Override
        public int compare(Prescription p1, Prescription p2) {
            if (p1.getViewedDate() == null && p2.getViewedDate() == null) {
                return 0;
            } else if (p1.getViewedDate() == null && p2.getViewedDate() != null) {
                return -1;
            } else if (p1.getViewedDate() != null && p2.getViewedDate() == null) {
                return 1;
            }
            // Reached only when both dates are non-null, so compareTo never sees null here.
            return p1.getViewedDate().compareTo(p2.getViewedDate());
        }
    }
}
