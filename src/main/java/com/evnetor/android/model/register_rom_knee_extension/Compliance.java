/*
 * Carries one knee-extension range-of-motion record decoded by Gson, keyed by the JSON names in
 * each @SerializedName. Besides the shared compliance values, it holds the measured extension and
 * flexion angles, an alert flag, and the texts and picture reference for a confirmation tile. Gson
 * sets the fields by reflection, bypassing the setters, and leaves null for any key that is
 * absent. Fields typed Object take whatever JSON shape arrives, so readers must test the runtime
 * type before casting.
 */
package com.evnetor.android.model.register_rom_knee_extension;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Java serialization writes every field, so a value put into an Object field through a setter must
 * itself be Serializable or writeObject throws NotSerializableException. The values Gson creates
 * here (Double, String, Boolean, lists and maps) do serialize.
 */
public class Compliance implements Serializable {

    @SerializedName("case")
    private Integer _case;
    @SerializedName("date")
    private String date;
    /**
     * Typed Object, so Gson picks the value by JSON shape: a number becomes a Double (3 reads as
     * 3.0), a string a String, an array an ArrayList and an object a map.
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
    /**
     * Integer fields read a JSON number, so 40.0 reads as 40, but a fractional value such as 40.5
     * makes Gson throw and abort the whole record.
     */
    @SerializedName("pain_level")
    private Integer painLevel;
    @SerializedName("percentage")
    private Integer percentage;
    @SerializedName("rom_knee_extension")
    private Integer romKneeExtension;
    /**
     * Kept as text rather than a number, so no conversion or range check happens on decode.
     */
    @SerializedName("rom_knee_extension_confirmation_degrees")
    private String romKneeExtensionConfirmationDegrees;
    @SerializedName("rom_knee_extension_confirmation_picture")
    private String romKneeExtensionConfirmationPicture;
    @SerializedName("rom_knee_extension_confirmation_subtitle")
    private String romKneeExtensionConfirmationSubtitle;
    @SerializedName("rom_knee_extension_confirmation_title")
    private String romKneeExtensionConfirmationTitle;
    @SerializedName("rom_knee_flexion")
    private Integer romKneeFlexion;
    /**
     * Declared Object while rom_knee_extension and rom_knee_flexion are Integer, so it accepts any
     * JSON shape, including null.
     */
    @SerializedName("rom_shoulder_flexion")
    private Object romShoulderFlexion;
    @SerializedName("show_rom_knee_extension_confirmation_tile")
    private Boolean showRomKneeExtensionConfirmationTile;
    /**
     * Temperature arrives as a string, and no unit handling or numeric parsing is applied here.
     */
    @SerializedName("temperature")
    private String temperature;
    @SerializedName("triggered_rom_knee_extension_alert")
    private Boolean triggeredRomKneeExtensionAlert;

    public Integer getCase() {
        return _case;
    }

    public String getDate() {
        return date;
    }

    public Object getExercisesCompleted() {
        return exercisesCompleted;
    }

    /**
     * Returns the raw decoded value, often a Double, so callers wanting a count need an instanceof
     * Number check and then intValue().
     */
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

    /**
     * Returns null when the key is absent or sent as null, so check the result before unboxing it
     * into an int.
     */
    public Integer getRomKneeExtension() {
        return romKneeExtension;
    }

    public String getRomKneeExtensionConfirmationDegrees() {
        return romKneeExtensionConfirmationDegrees;
    }

    public String getRomKneeExtensionConfirmationPicture() {
        return romKneeExtensionConfirmationPicture;
    }

    public String getRomKneeExtensionConfirmationSubtitle() {
        return romKneeExtensionConfirmationSubtitle;
    }

    public String getRomKneeExtensionConfirmationTitle() {
        return romKneeExtensionConfirmationTitle;
    }

    public Integer getRomKneeFlexion() {
        return romKneeFlexion;
    }

    public Object getRomShoulderFlexion() {
        return romShoulderFlexion;
    }

    /**
     * As a boxed Boolean, null means the key was missing, which is distinct from an explicit
     * false.
     */
    public Boolean getShowRomKneeExtensionConfirmationTile() {
        return showRomKneeExtensionConfirmationTile;
    }

    public String getTemperature() {
        return temperature;
    }

    public Boolean getTriggeredRomKneeExtensionAlert() {
        return triggeredRomKneeExtensionAlert;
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

    public void setRomKneeExtension(Integer romKneeExtension) {
        this.romKneeExtension = romKneeExtension;
    }

    public void setRomKneeExtensionConfirmationDegrees(String romKneeExtensionConfirmationDegrees) {
        this.romKneeExtensionConfirmationDegrees = romKneeExtensionConfirmationDegrees;
    }

    public void setRomKneeExtensionConfirmationPicture(String romKneeExtensionConfirmationPicture) {
        this.romKneeExtensionConfirmationPicture = romKneeExtensionConfirmationPicture;
    }

    public void setRomKneeExtensionConfirmationSubtitle(String romKneeExtensionConfirmationSubtitle) {
        this.romKneeExtensionConfirmationSubtitle = romKneeExtensionConfirmationSubtitle;
    }

    public void setRomKneeExtensionConfirmationTitle(String romKneeExtensionConfirmationTitle) {
        this.romKneeExtensionConfirmationTitle = romKneeExtensionConfirmationTitle;
    }

    public void setRomKneeFlexion(Integer romKneeFlexion) {
        this.romKneeFlexion = romKneeFlexion;
    }

    public void setRomShoulderFlexion(Object romShoulderFlexion) {
        this.romShoulderFlexion = romShoulderFlexion;
    }

    public void setShowRomKneeExtensionConfirmationTile(Boolean showRomKneeExtensionConfirmationTile) {
        this.showRomKneeExtensionConfirmationTile = showRomKneeExtensionConfirmationTile;
    }

    public void setTemperature(String temperature) {
        this.temperature = temperature;
    }

    public void setTriggeredRomKneeExtensionAlert(Boolean triggeredRomKneeExtensionAlert) {
        this.triggeredRomKneeExtensionAlert = triggeredRomKneeExtensionAlert;
    }

}
