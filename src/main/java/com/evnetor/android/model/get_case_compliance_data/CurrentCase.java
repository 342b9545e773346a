/*
 * Receives the object nested under current_case: Gson sets each private field by reflection from
 * the JSON key in its annotation and recurses into LastCaseNote, Patient,
 * PostSurgicalQuestionnaire and Protocol for the nested objects. Every method is a plain getter or
 * setter with no checks, defaults or derived values, so any field may be null when its key is
 * missing or null. Dates stay as the raw strings from the JSON, and the Object fields hold
 * whatever JSON type arrives.
 */
package com.evnetor.android.model.get_case_compliance_data;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CurrentCase {

    /**
     * Flags are Boolean wrappers, and using one directly in a condition unboxes it and throws
     * NullPointerException when it is null. Boolean.TRUE.equals(getAddressed()) is the form that
     * treats a missing value as false.
     */
    @SerializedName("addressed")
    private Boolean addressed;
    /**
     * android and ios come from separate keys and nothing here makes them exclusive, so each can
     * independently be true, false or null.
     */
    @SerializedName("android")
    private Boolean android;
    @SerializedName("archived")
    private Boolean archived;
    /**
     * Integer codes such as caseType, outcomes and postOp are stored exactly as received; this
     * class neither maps them to meanings nor checks their range.
     */
    @SerializedName("case_type")
    private Integer caseType;
    @SerializedName("completed_snf_questionnaire")
    private Boolean completedSnfQuestionnaire;
    @SerializedName("completed_snf_second_questionnaire")
    private Boolean completedSnfSecondQuestionnaire;
    /**
     * A single Integer read from its own key, separate from the compliance_average and weekly
     * values held in Compliance, and nothing keeps them equal.
     */
    @SerializedName("compliance")
    private Integer compliance;
    /**
     * Kept as the raw JSON string with no format check, so code that needs a date must parse it
     * where it is used and handle null or an unexpected layout. startDate, endDate and
     * startPreopDate work the same way.
     */
    @SerializedName("create_date")
    private String createDate;
    @SerializedName("current_day")
    private Integer currentDay;
    /**
     * currentWeek and currentWeekDisplay come from separate keys and neither is derived from the
     * other here, so changing one does not update the other.
     */
    @SerializedName("current_week")
    private Integer currentWeek;
    @SerializedName("current_week_display")
    private Integer currentWeekDisplay;
    /**
     * Integer, so a missing key gives null rather than zero, and a check such as
     * getDaysSinceLastLogin() > 7 throws when the value is null.
     */
    @SerializedName("days_since_last_login")
    private Integer daysSinceLastLogin;
    @SerializedName("end_date")
    private String endDate;
    @SerializedName("goal_met")
    private Boolean goalMet;
    @SerializedName("goal_text")
    private String goalText;
    @SerializedName("id")
    private Integer id;
    @SerializedName("ios")
    private Boolean ios;
    /**
     * Decoded from the nested last_case_note object, whose message is in turn a Message; null when
     * the key is absent.
     */
    @SerializedName("last_case_note")
    private LastCaseNote lastCaseNote;
    @SerializedName("name")
    private String name;
    @SerializedName("note")
    private String note;
    /**
     * Stored as received with no range check.
     */
    @SerializedName("nps_score")
    private Integer npsScore;
    @SerializedName("outcomes")
    private Integer outcomes;
    /**
     * Object, so a number arrives as a Double and text as a String; painLevels is a separate typed
     * list read from its own key and is not derived from this value.
     */
    @SerializedName("pain_level")
    private Object painLevel;
    @SerializedName("patient")
    private Patient patient;
    @SerializedName("patient_name")
    private String patientName;
    @SerializedName("pending")
    private Boolean pending;
    @SerializedName("post_op")
    private Integer postOp;
    /**
     * Every field of this nested object is typed Object, so its values need runtime type checks
     * too.
     */
    @SerializedName("post_surgical_questionnaire")
    private PostSurgicalQuestionnaire postSurgicalQuestionnaire;
    @SerializedName("prescriptions_changed")
    private Boolean prescriptionsChanged;
    @SerializedName("protocol")
    private Protocol protocol;
    /**
     * Object like painLevel, so check its runtime type before casting.
     */
    @SerializedName("remark")
    private Object remark;
    @SerializedName("start_date")
    private String startDate;
    @SerializedName("start_preop_date")
    private String startPreopDate;
    @SerializedName("steps")
    private Boolean steps;
    @SerializedName("surgeon")
    private String surgeon;
    @SerializedName("team_name")
    private String teamName;
    /**
     * The four totals and currentDay are independent values; nothing here checks that currentDay
     * stays within totalDays or that the week counts match the day counts.
     */
    @SerializedName("total_days")
    private Integer totalDays;
    @SerializedName("total_preop_days")
    private Integer totalPreopDays;
    @SerializedName("total_preop_weeks")
    private Integer totalPreopWeeks;
    @SerializedName("total_weeks")
    private Integer totalWeeks;
    @SerializedName("viewed_intro")
    private Boolean viewedIntro;
    /**
     * The null initializer stays when pain_levels is absent, so callers must handle null as well
     * as an empty list. Elements are Integer, so a fractional number in the array makes the parse
     * fail.
     */
    @SerializedName("pain_levels")
    private List<Integer> painLevels = null;

    public Boolean getAddressed() {
        return addressed;
    }

    public Boolean getAndroid() {
        return android;
    }

    public Boolean getArchived() {
        return archived;
    }

    public Integer getCaseType() {
        return caseType;
    }

    public Boolean getCompletedSnfQuestionnaire() {
        return completedSnfQuestionnaire;
    }

    public Boolean getCompletedSnfSecondQuestionnaire() {
        return completedSnfSecondQuestionnaire;
    }

    public Integer getCompliance() {
        return compliance;
    }

    public String getCreateDate() {
        return createDate;
    }

    public Integer getCurrentDay() {
        return currentDay;
    }

    public Integer getCurrentWeek() {
        return currentWeek;
    }

    public Integer getCurrentWeekDisplay() {
        return currentWeekDisplay;
    }

    public Integer getDaysSinceLastLogin() {
        return daysSinceLastLogin;
    }

    public String getEndDate() {
        return endDate;
    }

    public Boolean getGoalMet() {
        return goalMet;
    }

    public String getGoalText() {
        return goalText;
    }

    public Integer getId() {
        return id;
    }

    public Boolean getIos() {
        return ios;
    }

    public LastCaseNote getLastCaseNote() {
        return lastCaseNote;
    }

    public String getName() {
        return name;
    }

    public String getNote() {
        return note;
    }

    public Integer getNpsScore() {
        return npsScore;
    }

    public Integer getOutcomes() {
        return outcomes;
    }

    public Object getPainLevel() {
        return painLevel;
    }

    public List<Integer> getPainLevels() {
        return painLevels;
    }

    public Patient getPatient() {
        return patient;
    }

    public String getPatientName() {
        return patientName;
    }

    public Boolean getPending() {
        return pending;
    }

    public Integer getPostOp() {
        return postOp;
    }

    public PostSurgicalQuestionnaire getPostSurgicalQuestionnaire() {
        return postSurgicalQuestionnaire;
    }

    public Boolean getPrescriptionsChanged() {
        return prescriptionsChanged;
    }

    public Protocol getProtocol() {
        return protocol;
    }

    public Object getRemark() {
        return remark;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getStartPreopDate() {
        return startPreopDate;
    }

    public Boolean getSteps() {
        return steps;
    }

    public String getSurgeon() {
        return surgeon;
    }

    public String getTeamName() {
        return teamName;
    }

    public Integer getTotalDays() {
        return totalDays;
    }

    public Integer getTotalPreopDays() {
        return totalPreopDays;
    }

    public Integer getTotalPreopWeeks() {
        return totalPreopWeeks;
    }

    public Integer getTotalWeeks() {
        return totalWeeks;
    }

    public Boolean getViewedIntro() {
        return viewedIntro;
    }

    /**
     * Setters assign without validation, so setting a field to null is accepted and the matching
     * getter then returns null for it.
     */
    public void setAddressed(Boolean addressed) {
        this.addressed = addressed;
    }

    public void setAndroid(Boolean android) {
        this.android = android;
    }

    public void setArchived(Boolean archived) {
        this.archived = archived;
    }

    public void setCaseType(Integer caseType) {
        this.caseType = caseType;
    }

    public void setCompletedSnfQuestionnaire(Boolean completedSnfQuestionnaire) {
        this.completedSnfQuestionnaire = completedSnfQuestionnaire;
    }

    public void setCompletedSnfSecondQuestionnaire(Boolean completedSnfSecondQuestionnaire) {
        this.completedSnfSecondQuestionnaire = completedSnfSecondQuestionnaire;
    }

    public void setCompliance(Integer compliance) {
        this.compliance = compliance;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public void setCurrentDay(Integer currentDay) {
        this.currentDay = currentDay;
    }

    public void setCurrentWeek(Integer currentWeek) {
        this.currentWeek = currentWeek;
    }

    public void setCurrentWeekDisplay(Integer currentWeekDisplay) {
        this.currentWeekDisplay = currentWeekDisplay;
    }

    public void setDaysSinceLastLogin(Integer daysSinceLastLogin) {
        this.daysSinceLastLogin = daysSinceLastLogin;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public void setGoalMet(Boolean goalMet) {
        this.goalMet = goalMet;
    }

    public void setGoalText(String goalText) {
        this.goalText = goalText;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setIos(Boolean ios) {
        this.ios = ios;
    }

    public void setLastCaseNote(LastCaseNote lastCaseNote) {
        this.lastCaseNote = lastCaseNote;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setNpsScore(Integer npsScore) {
        this.npsScore = npsScore;
    }

    public void setOutcomes(Integer outcomes) {
        this.outcomes = outcomes;
    }

    public void setPainLevel(Object painLevel) {
        this.painLevel = painLevel;
    }

    /**
     * Keeps the caller's list itself, not a copy, so edits made to it later show through
     * getPainLevels.
     */
    public void setPainLevels(List<Integer> painLevels) {
        this.painLevels = painLevels;
    }

    /**
     * Stores the reference, so this object and the caller share the same Patient instance.
     */
    public void setPatient(Patient patient) {
        this.patient = patient;
    }

    public void setPatientName(String patientName) {
        this.patientName = patientName;
    }

    public void setPending(Boolean pending) {
        this.pending = pending;
    }

    public void setPostOp(Integer postOp) {
        this.postOp = postOp;
    }

    public void setPostSurgicalQuestionnaire(PostSurgicalQuestionnaire postSurgicalQuestionnaire) {
        this.postSurgicalQuestionnaire = postSurgicalQuestionnaire;
    }

    public void setPrescriptionsChanged(Boolean prescriptionsChanged) {
        this.prescriptionsChanged = prescriptionsChanged;
    }

    public void setProtocol(Protocol protocol) {
        this.protocol = protocol;
    }

    public void setRemark(Object remark) {
        this.remark = remark;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public void setStartPreopDate(String startPreopDate) {
        this.startPreopDate = startPreopDate;
    }

    public void setSteps(Boolean steps) {
        this.steps = steps;
    }

    public void setSurgeon(String surgeon) {
        this.surgeon = surgeon;
    }

    public void setTeamName(String teamName) {
        this.teamName = teamName;
    }

    public void setTotalDays(Integer totalDays) {
        this.totalDays = totalDays;
    }

    public void setTotalPreopDays(Integer totalPreopDays) {
        this.totalPreopDays = totalPreopDays;
    }

    public void setTotalPreopWeeks(Integer totalPreopWeeks) {
        this.totalPreopWeeks = totalPreopWeeks;
    }

    public void setTotalWeeks(Integer totalWeeks) {
        this.totalWeeks = totalWeeks;
    }

    public void setViewedIntro(Boolean viewedIntro) {
        this.viewedIntro = viewedIntro;
    }

}
