/*
 * Describes a protocol's name, free-text note and a set of on/off switches for triggers and
 * questionnaires, decoded from JSON through Gson's @SerializedName mappings. Getters and setters
 * only read and write the matching field, with no validation or derived values. This is a separate
 * class from the get_case Protocol that the get_patient Case imports, so changes here do not reach
 * that one.
 */
package com.evnetor.android.model.get_case_compliance_data;

import com.google.gson.annotations.SerializedName;

/**
 * No constructor is declared and no field has an initializer, so every field starts null and stays
 * null for any key the JSON omits.
 */
public class Protocol{
    @SerializedName("id")
    private Integer id;
    @SerializedName("infection_trigger_enabled")
    private Boolean infectionTriggerEnabled;
    /**
     * The field keeps the is prefix of the is_locked key, so its accessors are getIsLocked and
     * setIsLocked; Gson reads and writes the field itself by reflection and does not depend on
     * these method names.
     */
    @SerializedName("is_locked")
    private Boolean isLocked;
    @SerializedName("is_public")
    private Boolean isPublic;
    @SerializedName("joint_class_questionnaire_enabled")
    private Boolean jointClassQuestionnaireEnabled;
    @SerializedName("med_management_questionnaire_enabled")
    private Boolean medManagementQuestionnaireEnabled;
    /**
     * A missing name comes back null, not an empty string, so display code has to handle null.
     */
    @SerializedName("name")
    private String name;
    @SerializedName("note")
    private String note;
    @SerializedName("pain_trigger_enabled")
    private Boolean painTriggerEnabled;
    @SerializedName("pre_surgical_questionnaire_enabled")
    private Boolean preSurgicalQuestionnaireEnabled;
    @SerializedName("rom_knee_extension_trigger_enabled")
    private Boolean romKneeExtensionTriggerEnabled;
    @SerializedName("rom_knee_flexion_trigger_enabled")
    private Boolean romKneeFlexionTriggerEnabled;
    @SerializedName("snf_questionnaire_enabled")
    private Boolean snfQuestionnaireEnabled;

    public Integer getId() {
        return id;
    }

    /**
     * Like every Boolean getter here, this returns the boxed value, which is null when the key was
     * absent; unboxing it in a condition throws NullPointerException.
     */
    public Boolean getInfectionTriggerEnabled() {
        return infectionTriggerEnabled;
    }

    public Boolean getIsLocked() {
        return isLocked;
    }

    public Boolean getIsPublic() {
        return isPublic;
    }

    public Boolean getJointClassQuestionnaireEnabled() {
        return jointClassQuestionnaireEnabled;
    }

    public Boolean getMedManagementQuestionnaireEnabled() {
        return medManagementQuestionnaireEnabled;
    }

    public String getName() {
        return name;
    }

    public String getNote() {
        return note;
    }

    public Boolean getPainTriggerEnabled() {
        return painTriggerEnabled;
    }

    public Boolean getPreSurgicalQuestionnaireEnabled() {
        return preSurgicalQuestionnaireEnabled;
    }

    public Boolean getRomKneeExtensionTriggerEnabled() {
        return romKneeExtensionTriggerEnabled;
    }

    public Boolean getRomKneeFlexionTriggerEnabled() {
        return romKneeFlexionTriggerEnabled;
    }

    public Boolean getSnfQuestionnaireEnabled() {
        return snfQuestionnaireEnabled;
    }

    /**
     * Setters store the argument as given, including null; under Gson's default settings a null
     * field is left out when the object is written back to JSON.
     */
    public void setId(Integer id) {
        this.id = id;
    }

    public void setInfectionTriggerEnabled(Boolean infectionTriggerEnabled) {
        this.infectionTriggerEnabled = infectionTriggerEnabled;
    }

    public void setIsLocked(Boolean isLocked) {
        this.isLocked = isLocked;
    }

    public void setIsPublic(Boolean isPublic) {
        this.isPublic = isPublic;
    }

    public void setJointClassQuestionnaireEnabled(Boolean jointClassQuestionnaireEnabled) {
        this.jointClassQuestionnaireEnabled = jointClassQuestionnaireEnabled;
    }

    public void setMedManagementQuestionnaireEnabled(Boolean medManagementQuestionnaireEnabled) {
        this.medManagementQuestionnaireEnabled = medManagementQuestionnaireEnabled;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setPainTriggerEnabled(Boolean painTriggerEnabled) {
        this.painTriggerEnabled = painTriggerEnabled;
    }

    public void setPreSurgicalQuestionnaireEnabled(Boolean preSurgicalQuestionnaireEnabled) {
        this.preSurgicalQuestionnaireEnabled = preSurgicalQuestionnaireEnabled;
    }

    public void setRomKneeExtensionTriggerEnabled(Boolean romKneeExtensionTriggerEnabled) {
        this.romKneeExtensionTriggerEnabled = romKneeExtensionTriggerEnabled;
    }

    public void setRomKneeFlexionTriggerEnabled(Boolean romKneeFlexionTriggerEnabled) {
        this.romKneeFlexionTriggerEnabled = romKneeFlexionTriggerEnabled;
    }

    public void setSnfQuestionnaireEnabled(Boolean snfQuestionnaireEnabled) {
        this.snfQuestionnaireEnabled = snfQuestionnaireEnabled;
    }
}
