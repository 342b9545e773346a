/*
 * Carries one knee-flexion range-of-motion record decoded by Gson. It has the same shared
 * compliance values as the extension record, but its confirmation tile, alert flag and
 * Integer-typed angle are keyed to flexion. Gson fills the fields by reflection from the keys in
 * each @SerializedName and leaves null wherever a key is absent, while the setters serve app code
 * only. Fields typed Object hold whatever Gson builds from the JSON shape and must be type-checked
 * before use.
 */
package com.evnetor.android.model.register_rom_knee_flexion;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Serialization covers every field, including the Object ones, so a non-Serializable value placed
 * there by a setter makes writing the record fail with NotSerializableException.
 */
public class Compliance implements Serializable {

    /**
     * The field cannot be called case, a reserved word, so the annotation restores the JSON key.
     */
    @SerializedName("case")
    private Integer _case;
    @SerializedName("date")
    private String date;
    /**
     * As an Object, this holds a Double for a JSON number, an ArrayList for an array or a String
     * for text, so one key can yield different types across responses.
     */
    @SerializedName("exercises_completed")
    private Object exercisesCompleted;
    @SerializedName("exercises_done")
    private Object exercisesDone;
    @SerializedName("exercises_incompleted")
    private Object exercisesIncompleted;
    @SerializedName("exercises_total")
    private Object exercisesTotal;
    @SerializedName("id")
    private Integer id;
    @SerializedName("pain_level")
    private Integer painLevel;
    /**
     * Percentage is an Integer with no range check, so a value above 100 or below 0 is stored as
     * sent. A fractional value such as 66.7 makes Gson reject the record.
     */
    @SerializedName("percentage")
    private Integer percentage;
    /**
     * Typed Object here, whereas the extension record types rom_knee_extension as Integer, so a
     * number arrives as a Double and 10 reads back as 10.0.
     */
    @SerializedName("rom_knee_extension")
    private Object romKneeExtension;
    @SerializedName("rom_knee_flexion")
    private Integer romKneeFlexion;
    /**
     * Degrees are held as text, so any display formatting or numeric use must parse them first.
     */
    @SerializedName("rom_knee_flexion_confirmation_degrees")
    private String romKneeFlexionConfirmationDegrees;
    @SerializedName("rom_knee_flexion_confirmation_picture")
    private String romKneeFlexionConfirmationPicture;
    @SerializedName("rom_knee_flexion_confirmation_subtitle")
    private String romKneeFlexionConfirmationSubtitle;
    @SerializedName("rom_knee_flexion_confirmation_title")
    private String romKneeFlexionConfirmationTitle;
    @SerializedName("rom_shoulder_flexion")
    private Object romShoulderFlexion;
    @SerializedName("show_rom_knee_flexion_confirmation_tile")
    private Boolean showRomKneeFlexionConfirmationTile;
    @SerializedName("temperature")
    private String temperature;
    /**
     * As a boxed Boolean, an absent key yields null, and unboxing that into a boolean condition
     * throws NullPointerException.
     */
    @SerializedName("triggered_rom_knee_flexion_alert")
    private Boolean triggeredRomKneeFlexionAlert;

    public Integer getCase() {
        return _case;
    }

    public String getDate() {
        return date;
    }

    public Object getExercisesCompleted() {
        return exercisesCompleted;
    }

    public Object getExercisesDone() {
        return exercisesDone;
    }

    public Object getExercisesIncompleted() {
        return exercisesIncompleted;
    }

    public Object getExercisesTotal() {
        return exercisesTotal;
    }

    public Integer getId() {
        return id;
    }

    public Integer getPainLevel() {
        return painLevel;
    }

    public Integer getPercentage() {
        return percentage;
    }

    public Object getRomKneeExtension() {
        return romKneeExtension;
    }

    /**
     * Returns null when rom_knee_flexion is absent or null in the JSON.
     */
    public Integer getRomKneeFlexion() {
        return romKneeFlexion;
    }

    public String getRomKneeFlexionConfirmationDegrees() {
        return romKneeFlexionConfirmationDegrees;
    }

    public String getRomKneeFlexionConfirmationPicture() {
        return romKneeFlexionConfirmationPicture;
    }

    public String getRomKneeFlexionConfirmationSubtitle() {
        return romKneeFlexionConfirmationSubtitle;
    }

    public String getRomKneeFlexionConfirmationTitle() {
        return romKneeFlexionConfirmationTitle;
    }

    public Object getRomShoulderFlexion() {
        return romShoulderFlexion;
    }

    public Boolean getShowRomKneeFlexionConfirmationTile() {
        return showRomKneeFlexionConfirmationTile;
    }

    public String getTemperature() {
        return temperature;
    }

    public Boolean getTriggeredRomKneeFlexionAlert() {
        return triggeredRomKneeFlexionAlert;
    }

    public void setCase(Integer _case) {
        this._case = _case;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setExercisesCompleted(Object exercisesCompleted) {
        this.exercisesCompleted = exercisesCompleted;
    }

    public void setExercisesDone(Object exercisesDone) {
        this.exercisesDone = exercisesDone;
    }

    public void setExercisesIncompleted(Object exercisesIncompleted) {
        this.exercisesIncompleted = exercisesIncompleted;
    }

    public void setExercisesTotal(Object exercisesTotal) {
        this.exercisesTotal = exercisesTotal;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setPainLevel(Integer painLevel) {
        this.painLevel = painLevel;
    }

    public void setPercentage(Integer percentage) {
        this.percentage = percentage;
    }

    /**
     * Stores any object unchecked, so readers of getRomKneeExtension must handle whatever type was
     * set here as well as what Gson produced.
     */
    public void setRomKneeExtension(Object romKneeExtension) {
        this.romKneeExtension = romKneeExtension;
    }

    public void setRomKneeFlexion(Integer romKneeFlexion) {
        this.romKneeFlexion = romKneeFlexion;
    }

    public void setRomKneeFlexionConfirmationDegrees(String romKneeFlexionConfirmationDegrees) {
        this.romKneeFlexionConfirmationDegrees = romKneeFlexionConfirmationDegrees;
    }

    public void setRomKneeFlexionConfirmationPicture(String romKneeFlexionConfirmationPicture) {
        this.romKneeFlexionConfirmationPicture = romKneeFlexionConfirmationPicture;
    }

    public void setRomKneeFlexionConfirmationSubtitle(String romKneeFlexionConfirmationSubtitle) {
        this.romKneeFlexionConfirmationSubtitle = romKneeFlexionConfirmationSubtitle;
    }

    public void setRomKneeFlexionConfirmationTitle(String romKneeFlexionConfirmationTitle) {
        this.romKneeFlexionConfirmationTitle = romKneeFlexionConfirmationTitle;
    }

    public void setRomShoulderFlexion(Object romShoulderFlexion) {
        this.romShoulderFlexion = romShoulderFlexion;
    }

    public void setShowRomKneeFlexionConfirmationTile(Boolean showRomKneeFlexionConfirmationTile) {
        this.showRomKneeFlexionConfirmationTile = showRomKneeFlexionConfirmationTile;
    }

    public void setTemperature(String temperature) {
        this.temperature = temperature;
    }

    public void setTriggeredRomKneeFlexionAlert(Boolean triggeredRomKneeFlexionAlert) {
        this.triggeredRomKneeFlexionAlert = triggeredRomKneeFlexionAlert;
    }

}
