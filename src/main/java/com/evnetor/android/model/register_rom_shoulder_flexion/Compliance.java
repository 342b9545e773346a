/*
 * Holds one compliance record as Gson reads it from JSON, each field bound to its key by
 * @SerializedName, with a getter and setter per field and no other logic. All fields are boxed
 * types, so any key missing from the JSON or sent as null leaves its field null, and callers must
 * check before unboxing. The class implements Serializable, and every field type (Integer, String,
 * Double, Boolean) is serializable too, so an instance can go through Java object serialization
 * whole.
 */
package com.evnetor.android.model.register_rom_shoulder_flexion;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Compliance implements Serializable {

    /**
     * case is a reserved word in Java, so the JSON key case is bound to caseId, while the
     * accessors keep the key's name as getCase and setCase.
     */
    @SerializedName("case")
    private Integer caseId;

    @SerializedName("date")
    private String date;

    @SerializedName("exercises_completed")
    private String exercisesCompleted;

    /**
     * Unlike exercisesCompleted and exercisesIncompleted, which are Strings, this count and
     * exercisesTotal are numbers; assigning either to an int when the key was absent throws
     * NullPointerException.
     */
    @SerializedName("exercises_done")
    private Integer exercisesDone;

    @SerializedName("exercises_incompleted")
    private String exercisesIncompleted;

    @SerializedName("exercises_total")
    private Integer exercisesTotal;

    @SerializedName("id")
    private Integer id;

    @SerializedName("pain_level")
    private Integer painLevel;

    /**
     * The knee values are Integer, so a JSON number with a fraction such as 92.5 makes Gson fail
     * the whole parse, whereas the Double shoulder field takes both 92 and 92.5.
     */
    @SerializedName("rom_knee_extension")
    private Integer romKneeExtension;

    @SerializedName("rom_knee_flexion")
    private Integer romKneeFlexion;

    @SerializedName("rom_shoulder_flexion")
    private Double romShoulderFlexion;

    @SerializedName("rom_shoulder_flexion_confirmation_subtitle")
    private String romShoulderFlexionConfirmationSubtitle;

    @SerializedName("rom_shoulder_flexion_confirmation_title")
    private String romShoulderFlexionConfirmationTitle;

    /**
     * A Boolean that is null when the key is absent; testing it directly in an if throws
     * NullPointerException, while Boolean.TRUE.equals treats absent as false.
     */
    @SerializedName("show_rom_shoulder_flexion_confirmation_tile")
    private Boolean showRomShoulderFlexionConfirmationTile;

    @SerializedName("temperature")
    private Double temperature;

    public Integer getCase() {
        return caseId;
    }

    public String getDate() {
        return date;
    }

    public String getExercisesCompleted() {
        return exercisesCompleted;
    }

    public Integer getExercisesDone() {
        return exercisesDone;
    }

    public String getExercisesIncompleted() {
        return exercisesIncompleted;
    }

    public Integer getExercisesTotal() {
        return exercisesTotal;
    }

    public Integer getId() {
        return id;
    }

    public Integer getPainLevel() {
        return painLevel;
    }

    public Integer getRomKneeExtension() {
        return romKneeExtension;
    }

    public Integer getRomKneeFlexion() {
        return romKneeFlexion;
    }

    public Double getRomShoulderFlexion() {
        return romShoulderFlexion;
    }

    public String getRomShoulderFlexionConfirmationSubtitle() {
        return romShoulderFlexionConfirmationSubtitle;
    }

    public String getRomShoulderFlexionConfirmationTitle() {
        return romShoulderFlexionConfirmationTitle;
    }

    public Boolean getShowRomShoulderFlexionConfirmationTile() {
        return showRomShoulderFlexionConfirmationTile;
    }

    public Double getTemperature() {
        return temperature;
    }

    /**
     * setCase stores into caseId, so Gson writes the value back out under the key case.
     */
    public void setCase(Integer caseId) {
        this.caseId = caseId;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setExercisesCompleted(String exercisesCompleted) {
        this.exercisesCompleted = exercisesCompleted;
    }

    public void setExercisesDone(Integer exercisesDone) {
        this.exercisesDone = exercisesDone;
    }

    public void setExercisesIncompleted(String exercisesIncompleted) {
        this.exercisesIncompleted = exercisesIncompleted;
    }

    public void setExercisesTotal(Integer exercisesTotal) {
        this.exercisesTotal = exercisesTotal;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setPainLevel(Integer painLevel) {
        this.painLevel = painLevel;
    }

    public void setRomKneeExtension(Integer romKneeExtension) {
        this.romKneeExtension = romKneeExtension;
    }

    public void setRomKneeFlexion(Integer romKneeFlexion) {
        this.romKneeFlexion = romKneeFlexion;
    }

    public void setRomShoulderFlexion(Double romShoulderFlexion) {
        this.romShoulderFlexion = romShoulderFlexion;
    }

    public void setRomShoulderFlexionConfirmationSubtitle(String romShoulderFlexionConfirmationSubtitle) {
        this.romShoulderFlexionConfirmationSubtitle = romShoulderFlexionConfirmationSubtitle;
    }

    public void setRomShoulderFlexionConfirmationTitle(String romShoulderFlexionConfirmationTitle) {
        this.romShoulderFlexionConfirmationTitle = romShoulderFlexionConfirmationTitle;
    }

    public void setShowRomShoulderFlexionConfirmationTile(Boolean showRomShoulderFlexionConfirmationTile) {
        this.showRomShoulderFlexionConfirmationTile = showRomShoulderFlexionConfirmationTile;
    }

    public void setTemperature(Double temperature) {
        this.temperature = temperature;
    }

}
