/*
 * Holds one compliance record read by Gson, a sibling of the shoulder-flexion Compliance with the
 * same class name in another package, so the import decides which one a caller gets. It shares the
 * case, date, exercise and pain keys but carries a temperature spike flag and no range-of-motion
 * or temperature values. It does not implement Serializable, so Java object serialization of an
 * instance throws NotSerializableException.
 */
package com.evnetor.android.model.register_temperature;

import com.google.gson.annotations.SerializedName;

public class Compliance {

    @SerializedName("case")
    private Integer caseId;

    private String date;

    @SerializedName("exercises_completed")
    private String exercisesCompleted;

    @SerializedName("exercises_done")
    private Integer exercisesDone;

    @SerializedName("exercises_incompleted")
    private String exercisesIncompleted;

    @SerializedName("exercises_total")
    private Integer exercisesTotal;

    private Integer id;

    @SerializedName("pain_level")
    private Integer painLevel;

    /**
     * Null when the key is absent, so a plain if on getTemperatureSpikeDetected would throw
     * NullPointerException; Boolean.TRUE.equals counts an absent flag as false.
     */
    @SerializedName("temperature_spike_detected")
    private Boolean temperatureSpikeDetected;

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

    public Boolean getTemperatureSpikeDetected() {
        return temperatureSpikeDetected;
    }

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

    public void setTemperatureSpikeDetected(Boolean temperatureSpikeDetected) {
        this.temperatureSpikeDetected = temperatureSpikeDetected;
    }

}
