/*
 * Models one case in a patient payload: schedule position, goals, pain readings, compliance
 * figures and nested objects such as the protocol, team, providers, phases and to-do list, filled
 * from JSON by Gson. Accessors only read and write fields, and the only defaults sit in field
 * initializers: lists start empty, and canAccessForce and isMessagingAllowed start true. Gson
 * keeps those initial values for keys absent from the JSON because it builds the object through
 * the implicit no-argument constructor. Several nested types come from the get_case and
 * get_todo_list packages, while Facility, Procedure and Notifications resolve from this package.
 */
package com.evnetor.android.model.get_patient;

import com.evnetor.android.model.get_case.Assignment;
import com.evnetor.android.model.get_case.Owner;
import com.evnetor.android.model.get_case.Phase;
import com.evnetor.android.model.get_case.Protocol;
import com.evnetor.android.model.get_case.Provider;
import com.evnetor.android.model.get_case.Result;
import com.evnetor.android.model.get_case.Team;
import com.evnetor.android.model.get_todo_list.TodoList;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class Case{
    @SerializedName("after_hours_message")
    private String afterHoursMessage;
    private List<Assignment> assignments = new ArrayList<>();
    @SerializedName("bundle_type")
    private Integer bundleType;
    /**
     * Defaults to true, so a payload without can_access_force grants access; an explicit JSON
     * false or null replaces it.
     */
    @SerializedName("can_access_force")
    private Boolean canAccessForce = true;
    /**
     * This and the other unannotated fields, such as id, insurance, laterality and outcomes, take
     * their JSON keys from the field names themselves under Gson's default naming policy.
     */
    private Integer compliance;
    @SerializedName("current_day")
    private Integer currentDay;
    @SerializedName("current_week")
    private Integer currentWeek;
    /**
     * Read from its own key, not computed from currentWeek, so the two can hold different numbers
     * and nothing here keeps them in step.
     */
    @SerializedName("current_week_display")
    private Integer currentWeekDisplay;
    @SerializedName("days_since_last_login")
    private Integer daysSinceLastLogin;
    /**
     * endDate and startDate stay raw strings; no parsing or format check happens in this class.
     */
    @SerializedName("end_date")
    private String endDate;
    private Facility facility;
    @SerializedName("goal_met")
    private Boolean goalMet;
    @SerializedName("goal_text")
    private String goalText;
    private Integer id;
    private Integer insurance;
    @SerializedName("is_after_hours_message_enabled")
    private Boolean isAfterHoursMessageEnabled;
    /**
     * Defaults to true like canAccessForce. Its accessors are getMessagingAllowed and
     * setMessagingAllowed, without the is of the field or of the is_messaging_allowed key.
     */
    @SerializedName("is_messaging_allowed")
    private Boolean isMessagingAllowed = true;
    private Integer laterality;
    private String name;
    /**
     * Result is the get_case type imported above.
     */
    @SerializedName("next_due_result")
    private Result nextDueResult;
    private String note;
    /**
     * Notifications is the class from this package that holds counts and a list of Notification
     * items.
     */
    @SerializedName("notifications")
    private Notifications notifications;
    @SerializedName("nps_score")
    private Integer npsScore;
    private Integer outcomes;
    private Owner owner;
    @SerializedName("pain_level")
    private Integer painLevel;
    /**
     * Holds the pain_levels list separately from the single painLevel value; nothing here derives
     * one from the other.
     */
    @SerializedName("pain_levels")
    private List<Integer> painLevels = new ArrayList<>();
    @SerializedName("patient_name")
    private String patientName;
    private Boolean pending;
    private List<Phase> phases = new ArrayList<>();
    @SerializedName("post_op")
    private Integer postOp;
    private Procedure procedure;
    /**
     * This is com.evnetor.android.model.get_case.Protocol, not the get_case_compliance_data
     * Protocol, so fields added to the latter do not appear here.
     */
    private Protocol protocol;
    @SerializedName("protocol_version")
    private Integer protocolVersion;
    /**
     * providerList and providers are two separate lists. setProviderList writes this one, and
     * setProviders writes the other.
     */
    @SerializedName("provider_list")
    private List<Provider> providerList = new ArrayList<>();
    /**
     * Without an annotation this list is filled from a key named providers, while providerList
     * comes from provider_list.
     */
    private List<Provider> providers = new ArrayList<>();
    private String remark;
    /**
     * Has no annotation, so under default naming Gson looks for the camelCase key
     * romShoulderFlexionTriggerEnabled, not a snake_case form.
     */
    private Boolean romShoulderFlexionTriggerEnabled;
    @SerializedName("show_exercise_log")
    private Boolean showExerciseLog;
    @SerializedName("start_date")
    private String startDate;
    private String surgeon;
    private Team team;
    @SerializedName("todo_list")
    private TodoList todoList;
    /**
     * totalDays and totalWeeks come from the payload as they are; nothing here checks them against
     * currentDay or currentWeek.
     */
    @SerializedName("total_days")
    private Integer totalDays;
    @SerializedName("total_weeks")
    private Integer totalWeeks;
    @SerializedName("viewed_intro")
    private Boolean viewedIntro;

    public String getAfterHoursMessage() {
        return afterHoursMessage;
    }

    /**
     * Returns the live list, not a copy, so adding or removing items through it changes this Case.
     */
    public List<Assignment> getAssignments() {
        return assignments;
    }

    public Integer getBundleType() {
        return bundleType;
    }

    public Boolean getCanAccessForce() {
        return canAccessForce;
    }

    public Integer getCompliance() {
        return compliance;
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

    public Facility getFacility() {
        return facility;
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

    public Integer getInsurance() {
        return insurance;
    }

    public Boolean getIsAfterHoursMessageEnabled() {
        return isAfterHoursMessageEnabled;
    }

    public Integer getLaterality() {
        return laterality;
    }

    /**
     * Returns the boxed flag: true unless the JSON or a setter changed it, but null after an
     * explicit null, so unboxing it directly can throw NullPointerException.
     */
    public Boolean getMessagingAllowed() {
        return isMessagingAllowed;
    }

    public String getName() {
        return name;
    }

    public Result getNextDueResult() {
        return nextDueResult;
    }

    public String getNote() {
        return note;
    }

    public Notifications getNotifications() {
        return notifications;
    }

    public Integer getNpsScore() {
        return npsScore;
    }

    public Integer getOutcomes() {
        return outcomes;
    }

    public Owner getOwner() {
        return owner;
    }

    public Integer getPainLevel() {
        return painLevel;
    }

    public List<Integer> getPainLevels() {
        return painLevels;
    }

    public String getPatientName() {
        return patientName;
    }

    public Boolean getPending() {
        return pending;
    }

    public List<Phase> getPhases() {
        return phases;
    }

    public Integer getPostOp() {
        return postOp;
    }

    public Procedure getProcedure() {
        return procedure;
    }

    public Protocol getProtocol() {
        return protocol;
    }

    public Integer getProtocolVersion() {
        return protocolVersion;
    }

    public List<Provider> getProviderList() {
        return providerList;
    }

    public List<Provider> getProviders() {
        return providers;
    }

    public String getRemark() {
        return remark;
    }

    public Boolean getRomShoulderFlexionTriggerEnabled() {
        return romShoulderFlexionTriggerEnabled;
    }

    public Boolean getShowExerciseLog() {
        return showExerciseLog;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getSurgeon() {
        return surgeon;
    }

    public Team getTeam() {
        return team;
    }

    public TodoList getTodoList() {
        return todoList;
    }

    public Integer getTotalDays() {
        return totalDays;
    }

    public Integer getTotalWeeks() {
        return totalWeeks;
    }

    public Boolean getViewedIntro() {
        return viewedIntro;
    }

    public void setAfterHoursMessage(String afterHoursMessage) {
        this.afterHoursMessage = afterHoursMessage;
    }

    /**
     * Keeps the caller's list reference, so later changes to that list show through
     * getAssignments, and passing null drops the empty default.
     */
    public void setAssignments(List<Assignment> assignments) {
        this.assignments = assignments;
    }

    public void setBundleType(Integer bundleType) {
        this.bundleType = bundleType;
    }

    public void setCanAccessForce(Boolean canAccessForce) {
        this.canAccessForce = canAccessForce;
    }

    public void setCompliance(Integer compliance) {
        this.compliance = compliance;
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

    public void setFacility(Facility facility) {
        this.facility = facility;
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

    public void setInsurance(Integer insurance) {
        this.insurance = insurance;
    }

    public void setIsAfterHoursMessageEnabled(Boolean isAfterHoursMessageEnabled) {
        this.isAfterHoursMessageEnabled = isAfterHoursMessageEnabled;
    }

    public void setLaterality(Integer laterality) {
        this.laterality = laterality;
    }

    /**
     * Writes isMessagingAllowed without this. because the parameter name messagingAllowed does not
     * shadow the field.
     */
    public void setMessagingAllowed(Boolean messagingAllowed) {
        isMessagingAllowed = messagingAllowed;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNextDueResult(Result nextDueResult) {
        this.nextDueResult = nextDueResult;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setNotifications(Notifications notifications) {
        this.notifications = notifications;
    }

    public void setNpsScore(Integer npsScore) {
        this.npsScore = npsScore;
    }

    public void setOutcomes(Integer outcomes) {
        this.outcomes = outcomes;
    }

    public void setOwner(Owner owner) {
        this.owner = owner;
    }

    public void setPainLevel(Integer painLevel) {
        this.painLevel = painLevel;
    }

    public void setPainLevels(List<Integer> painLevels) {
        this.painLevels = painLevels;
    }

    public void setPatientName(String patientName) {
        this.patientName = patientName;
    }

    public void setPending(Boolean pending) {
        this.pending = pending;
    }

    public void setPhases(List<Phase> phases) {
        this.phases = phases;
    }

    public void setPostOp(Integer postOp) {
        this.postOp = postOp;
    }

    public void setProcedure(Procedure procedure) {
        this.procedure = procedure;
    }

    public void setProtocol(Protocol protocol) {
        this.protocol = protocol;
    }

    public void setProtocolVersion(Integer protocolVersion) {
        this.protocolVersion = protocolVersion;
    }

    public void setProviderList(List<Provider> providerList) {
        this.providerList = providerList;
    }

    public void setProviders(List<Provider> providers) {
        this.providers = providers;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setRomShoulderFlexionTriggerEnabled(Boolean romShoulderFlexionTriggerEnabled) {
        this.romShoulderFlexionTriggerEnabled = romShoulderFlexionTriggerEnabled;
    }

    public void setShowExerciseLog(Boolean showExerciseLog) {
        this.showExerciseLog = showExerciseLog;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public void setSurgeon(String surgeon) {
        this.surgeon = surgeon;
    }

    public void setTeam(Team team) {
        this.team = team;
    }

    public void setTodoList(TodoList todoList) {
        this.todoList = todoList;
    }

    public void setTotalDays(Integer totalDays) {
        this.totalDays = totalDays;
    }

    public void setTotalWeeks(Integer totalWeeks) {
        this.totalWeeks = totalWeeks;
    }

    public void setViewedIntro(Boolean viewedIntro) {
        this.viewedIntro = viewedIntro;
    }
}
