/*
 * Models one phase of a case's plan as Gson decodes it: dates that toString reads as yyyy-MM-dd
 * strings, prescriptions, timeline items and flags. toString builds the display label. It chooses
 * between the bare generic name and a dated range. A start year of 2099 or later, or an active
 * phase whose generic name is pre-op, gives the name alone. Any other phase gives the name, both
 * dates reformatted by AppUtils.reformatDate, and a current marker when active.
 */
package com.evnetor.android.model.get_case;

import com.evnetor.android.util.AppUtils;

import com.evnetor.android.model.get_timeline.Item;

import com.google.gson.annotations.SerializedName;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import timber.log.Timber;

public class Phase {

    @SerializedName("days")
    private Integer mDays;

    @SerializedName("description")
    private String mDescription;

    @SerializedName("end_date")
    private String mEndDate;

    @SerializedName("generic_name")
    private String mGenericName;

    @SerializedName("id")
    private Integer mId;

    @SerializedName("is_active")
    private Boolean mIsActive;

    /**
     * Exposed as getLocked and setLocked, not getIsLocked, unlike is_active, which uses
     * getIsActive.
     */
    @SerializedName("is_locked")
    private Boolean mIsLocked;

    @SerializedName("name")
    private String mName;

    /**
     * Typed as Object, so Gson stores whatever JSON shape arrives: a String, Double, Boolean, List
     * or Map.
     */
    @SerializedName("note")
    private Object mNote;

    @SerializedName("prescriptions")
    private List<Prescription> mPrescriptions = new ArrayList<>();

    @SerializedName("sequence")
    private Integer mSequence;

    @SerializedName("start_date")
    private String mStartDate;

    @SerializedName("steps")
    private Integer mSteps;

    /**
     * Holds Item objects from the get_timeline model package, decoded in place from the items key.
     */
    @SerializedName("items")
    private List<Item> mItems = new ArrayList<>();

    public Integer getDays() {
        return mDays;
    }

    public String getDescription() {
        return mDescription;
    }

    public String getEndDate() {
        return mEndDate;
    }

    public String getGenericName() {
        return mGenericName;
    }

    public Integer getId() {
        return mId;
    }

    public Boolean getIsActive() {
        return mIsActive;
    }

    public List<Item> getItems() {
        return mItems;
    }

    public Boolean getLocked() {
        return mIsLocked;
    }

    public String getName() {
        return mName;
    }

    public Object getNote() {
        return mNote;
    }

    public List<Prescription> getPrescriptions() {
        return mPrescriptions;
    }

    public Integer getSequence() {
        return mSequence;
    }

    public String getStartDate() {
        return mStartDate;
    }

    public Integer getSteps() {
        return mSteps;
    }

    public void setDays(Integer days) {
        this.mDays = days;
    }

    public void setDescription(String description) {
        this.mDescription = description;
    }

    public void setEndDate(String endDate) {
        this.mEndDate = endDate;
    }

    public void setGenericName(String genericName) {
        this.mGenericName = genericName;
    }

    public void setId(Integer id) {
        this.mId = id;
    }

    public void setIsActive(Boolean isActive) {
        this.mIsActive = isActive;
    }

    public void setItems(List<Item> items) {
        this.mItems = items;
    }

    public void setLocked(Boolean locked) {
        this.mIsLocked = locked;
    }

    public void setName(String name) {
        this.mName = name;
    }

    public void setNote(Object note) {
        this.mNote = note;
    }

    public void setPrescriptions(List<Prescription> prescriptions) {
        this.mPrescriptions = prescriptions;
    }

    public void setSequence(Integer sequence) {
        this.mSequence = sequence;
    }

    public void setStartDate(String startDate) {
        this.mStartDate = startDate;
    }

    public void setSteps(Integer steps) {
        this.mSteps = steps;
    }

    @Override
    public String toString() {
        // Becomes true when either test below picks the name-only label. It stays false otherwise,
        // which leads to the dated range.
        boolean resolved = false;

        try {
            // A new SimpleDateFormat is built on each call, and Locale.US keeps the numeric
            // pattern's parsing independent of the device locale.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
            Date startDate = sdf.parse(getStartDate());
            // Calendar.getInstance uses the default time zone, the same one the parser used, so
            // the year read back matches the parsed date.
            Calendar startDateCal = Calendar.getInstance();
            startDateCal.setTime(startDate);

            // Phases starting in 2099 or later are shown by name only
            if (startDateCal.get(Calendar.YEAR) >= 2099) {
                resolved = true;
            }
        } catch (ParseException ex) {
            // A parse failure is only logged. resolved stays false, so the pre-op test and the
            // dated label still run on the same string.
            Timber.e(ex);
        }

        // The !resolved test skips this check once the year test has matched. equalsIgnoreCase
        // lets "Pre-Op" or "PRE-OP" match as well.
        if (!resolved && getIsActive() && getGenericName().equalsIgnoreCase("pre-op")) {
            resolved = true;
        }

        if (resolved) {
            return getGenericName();
        }

        // The pattern passed here asks for a date such as 2021-01-04 to come back as Jan 4, 2021.
        String startDisplay = AppUtils.reformatDate(
                getStartDate(),
                "yyyy-MM-dd",
                "MMM d, yyyy"
        );

        String endDisplay = AppUtils.reformatDate(
                getEndDate(),
                "yyyy-MM-dd",
                "MMM d, yyyy"
        );

        // For example, with generic name "Phase 2", start 2021-01-04 and end 2021-02-01, and
        // reformatDate applying the pattern as given, this reads "Phase 2: Jan 4, 2021 - Feb 1,
        // 2021".
        String display = getGenericName() + ": " + startDisplay + " - " + endDisplay;

        // The " (current)" suffix is added only to the dated label. Active pre-op phases have
        // already returned their bare name above.
        if (getIsActive()) {
            display = display + " (current)";
        }

        return display;
    }
}
