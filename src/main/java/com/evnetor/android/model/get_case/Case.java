/*
 * Holds one case as Gson decodes it from JSON. Each field is bound to a snake_case key through
 * @SerializedName, and nested objects become sibling model types such as Owner, Team, Protocol,
 * Patient, Phase and Result. No method computes or checks anything: getters hand back the stored
 * references and setters replace them, so the lists and the Date are shared with whoever else
 * holds them. Counts such as num_phases or total_days are kept apart from the lists and dates they
 * relate to, and nothing here keeps the two in step.
 */
package com.evnetor.android.model.get_case;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The class has only the implicit no-argument constructor, so Gson calls it and the list
 * initializers run before any JSON value is assigned.
 */
public class Case {

    /**
     * Wrapper Boolean fields like this one stay null when the key is absent or JSON null. A caller
     * that unboxes one, for example in an if test, has to check for null first.
     */
    @SerializedName("can_access_force")
    private Boolean mCanAccessForce;

    @SerializedName("compliance")
    private Integer mCompliance;

    @SerializedName("is_messaging_allowed")
    private Boolean mMessagingAllowed;

    @SerializedName("current_day")
    private Integer mCurrentDay;

    /**
     * current_week and current_week_display arrive as two separate Integers, and neither is
     * derived from the other here.
     */
    @SerializedName("current_week")
    private Integer mCurrentWeek;

    @SerializedName("current_week_display")
    private Integer mCurrentWeekDisplay;

    @SerializedName("days_since_last_login")
    private Integer mDaysSinceLastLogin;

    /**
     * end_date is kept as the raw JSON string, while start_date further down is a java.util.Date,
     * so the two ends of the case have different types.
     */
    @SerializedName("end_date")
    private String mEndDate;

    @SerializedName("goal_met")
    private Boolean mGoalMet;

    @SerializedName("goal_text")
    private String mGoalText;

    @SerializedName("id")
    private Integer mId;

    @SerializedName("last_message")
    private LastMessage mLastMessage;

    @SerializedName("name")
    private String mName;

    /**
     * A single Result held apart from the results list. Nothing here checks that it also appears
     * in that list.
     */
    @SerializedName("next_due_result")
    private Result mNextDueResult;

    @SerializedName("note")
    private String mNote;

    @SerializedName("num_days")
    private Integer mNumDays;

    /**
     * Stored as sent, not taken from mPhases.size(), so it can differ from the number of phases
     * actually decoded.
     */
    @SerializedName("num_phases")
    private Integer mNumPhases;

    @SerializedName("outcomes")
    private Integer mOutcomes;

    @SerializedName("owner")
    private Owner mOwner;

    /**
     * pain_level is a single Integer and pain_levels a separate list. No code here links one to
     * the other.
     */
    @SerializedName("pain_level")
    private Integer mPainLevel;

    /**
     * Starts as an empty list, so a response without this key leaves an empty list rather than
     * null. An explicit JSON null, or null passed to the setter, still replaces it. The same holds
     * for every list field below.
     */
    @SerializedName("pain_levels")
    private List<Integer> mPainLevels = new ArrayList<>();

    @SerializedName("patient")
    private Patient mPatient;

    /**
     * patient_name is stored on its own and is not read from the nested patient object.
     */
    @SerializedName("patient_name")
    private String mPatientName;

    @SerializedName("post_op")
    private Integer mPostOp;

    @SerializedName("protocol")
    private Protocol mProtocol;

    /**
     * Typed as Object, so Gson fills it with a String, Double, Boolean, List or Map depending on
     * the JSON shape. Callers must test its runtime type before casting.
     */
    @SerializedName("remark")
    private Object mRemark;

    @SerializedName("rom_shoulder_flexion_trigger_enabled")
    private Boolean mRomShoulderFlexionTriggerEnabled;

    /**
     * Gson converts this value with whatever date handling its Gson instance is configured with. A
     * string it cannot convert makes the whole decode fail rather than leaving this field null.
     */
    @SerializedName("start_date")
    private Date mStartDate;

    @SerializedName("surgeon")
    private String mSurgeon;

    @SerializedName("team")
    private Team mTeam;

    @SerializedName("total_days")
    private Integer mTotalDays;

    @SerializedName("total_weeks")
    private Integer mTotalWeeks;

    @SerializedName("viewed_intro")
    private Boolean mViewedIntro;

    @SerializedName("assessments")
    private List<Assessment> mAssessments = new ArrayList<>();

    @SerializedName("assignments")
    private List<Assignment> mAssignments = new ArrayList<>();

    @SerializedName("phases")
    private List<Phase> mPhases = new ArrayList<>();

    /**
     * providers and provider_list are two distinct keys with different element types, Provider and
     * ProviderList. Neither is filled from the other.
     */
    @SerializedName("providers")
    private List<Provider> mProviders = new ArrayList<>();

    @SerializedName("provider_list")
    private List<ProviderList> mProviderList = new ArrayList<>();

    @SerializedName("results")
    private List<Result> mResults = new ArrayList<>();

    /**
     * Returns the live list, not a copy, so adding to or removing from it changes this Case.
     */
    public List<Assessment> getAssessments() {
        return mAssessments;
    }

    public List<Assignment> getAssignments() {
        return mAssignments;
    }

    public Boolean getCanAccessForce() {
        return mCanAccessForce;
    }

    public Integer getCompliance() {
        return mCompliance;
    }

    public Integer getCurrentDay() {
        return mCurrentDay;
    }

    public Integer getCurrentWeek() {
        return mCurrentWeek;
    }

    public Integer getCurrentWeekDisplay() {
        return mCurrentWeekDisplay;
    }

    public Integer getDaysSinceLastLogin() {
        return mDaysSinceLastLogin;
    }

    public String getEndDate() {
        return mEndDate;
    }

    public Boolean getGoalMet() {
        return mGoalMet;
    }

    public String getGoalText() {
        return mGoalText;
    }

    public Integer getId() {
        return mId;
    }

    public LastMessage getLastMessage() {
        return mLastMessage;
    }

    public Boolean getMessagingAllowed() {
        return mMessagingAllowed;
    }

    public String getName() {
        return mName;
    }

    public Result getNextDueResult() {
        return mNextDueResult;
    }

    public String getNote() {
        return mNote;
    }

    public Integer getNumDays() {
        return mNumDays;
    }

    public Integer getNumPhases() {
        return mNumPhases;
    }

    public Integer getOutcomes() {
        return mOutcomes;
    }

    public Owner getOwner() {
        return mOwner;
    }

    public Integer getPainLevel() {
        return mPainLevel;
    }

    public List<Integer> getPainLevels() {
        return mPainLevels;
    }

    public Patient getPatient() {
        return mPatient;
    }

    public String getPatientName() {
        return mPatientName;
    }

    public List<Phase> getPhases() {
        return mPhases;
    }

    public Integer getPostOp() {
        return mPostOp;
    }

    public Protocol getProtocol() {
        return mProtocol;
    }

    public List<ProviderList> getProviderList() {
        return mProviderList;
    }

    public List<Provider> getProviders() {
        return mProviders;
    }

    public Object getRemark() {
        return mRemark;
    }

    public List<Result> getResults() {
        return mResults;
    }

    public Boolean getRomShoulderFlexionTriggerEnabled() {
        return mRomShoulderFlexionTriggerEnabled;
    }

    /**
     * Returns the stored Date object itself, so calling setTime on it changes this Case's start
     * date.
     */
    public Date getStartDate() {
        return mStartDate;
    }

    public String getSurgeon() {
        return mSurgeon;
    }

    public Team getTeam() {
        return mTeam;
    }

    public Integer getTotalDays() {
        return mTotalDays;
    }

    public Integer getTotalWeeks() {
        return mTotalWeeks;
    }

    public Boolean getViewedIntro() {
        return mViewedIntro;
    }

    /**
     * Stores the given list by reference. Later changes to that list show through getAssessments,
     * and null is accepted.
     */
    public void setAssessments(List<Assessment> assessments) {
        this.mAssessments = assessments;
    }

    public void setAssignments(List<Assignment> assignments) {
        this.mAssignments = assignments;
    }

    public void setCanAccessForce(Boolean canAccessForce) {
        this.mCanAccessForce = canAccessForce;
    }

    public void setCompliance(Integer compliance) {
        this.mCompliance = compliance;
    }

    public void setCurrentDay(Integer currentDay) {
        this.mCurrentDay = currentDay;
    }

    public void setCurrentWeek(Integer currentWeek) {
        this.mCurrentWeek = currentWeek;
    }

    public void setCurrentWeekDisplay(Integer currentWeekDisplay) {
        this.mCurrentWeekDisplay = currentWeekDisplay;
    }

    public void setDaysSinceLastLogin(Integer daysSinceLastLogin) {
        this.mDaysSinceLastLogin = daysSinceLastLogin;
    }

    /**
     * Takes a String, while setStartDate takes a Date. A caller must supply each end in its own
     * type.
     */
    public void setEndDate(String endDate) {
        this.mEndDate = endDate;
    }

    public void setGoalMet(Boolean goalMet) {
        this.mGoalMet = goalMet;
    }

    public void setGoalText(String goalText) {
        this.mGoalText = goalText;
    }

    public void setId(Integer id) {
        this.mId = id;
    }

    public void setLastMessage(LastMessage lastMessage) {
        this.mLastMessage = lastMessage;
    }

    public void setMessagingAllowed(Boolean messagingAllowed) {
        this.mMessagingAllowed = messagingAllowed;
    }

    public void setName(String name) {
        this.mName = name;
    }

    public void setNextDueResult(Result nextDueResult) {
        this.mNextDueResult = nextDueResult;
    }

    public void setNote(String note) {
        this.mNote = note;
    }

    public void setNumDays(Integer numDays) {
        this.mNumDays = numDays;
    }

    public void setNumPhases(Integer numPhases) {
        this.mNumPhases = numPhases;
    }

    public void setOutcomes(Integer outcomes) {
        this.mOutcomes = outcomes;
    }

    public void setOwner(Owner owner) {
        this.mOwner = owner;
    }

    public void setPainLevel(Integer painLevel) {
        this.mPainLevel = painLevel;
    }

    public void setPainLevels(List<Integer> painLevels) {
        this.mPainLevels = painLevels;
    }

    public void setPatient(Patient patient) {
        this.mPatient = patient;
    }

    public void setPatientName(String patientName) {
        this.mPatientName = patientName;
    }

    public void setPhases(List<Phase> phases) {
        this.mPhases = phases;
    }

    public void setPostOp(Integer postOp) {
        this.mPostOp = postOp;
    }

    public void setProtocol(Protocol protocol) {
        this.mProtocol = protocol;
    }

    public void setProviderList(List<ProviderList> providerList) {
        this.mProviderList = providerList;
    }

    public void setProviders(List<Provider> providers) {
        this.mProviders = providers;
    }

    public void setRemark(Object remark) {
        this.mRemark = remark;
    }

    public void setResults(List<Result> results) {
        this.mResults = results;
    }

    public void setRomShoulderFlexionTriggerEnabled(Boolean romShoulderFlexionTriggerEnabled) {
        this.mRomShoulderFlexionTriggerEnabled = romShoulderFlexionTriggerEnabled;
    }

    /**
     * Keeps the caller's Date instance, so later changes the caller makes to that object also
     * change this Case.
     */
    public void setStartDate(Date startDate) {
        this.mStartDate = startDate;
    }

    public void setSurgeon(String surgeon) {
        this.mSurgeon = surgeon;
    }

    public void setTeam(Team team) {
        this.mTeam = team;
    }

    public void setTotalDays(Integer totalDays) {
        this.mTotalDays = totalDays;
    }

    public void setTotalWeeks(Integer totalWeeks) {
        this.mTotalWeeks = totalWeeks;
    }

    public void setViewedIntro(Boolean viewedIntro) {
        this.mViewedIntro = viewedIntro;
    }

}
