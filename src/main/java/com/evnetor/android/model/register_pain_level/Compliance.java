/*
 * Carries one pain-level compliance record that Gson fills by reflection from JSON. Gson matches
 * each key to a field through @SerializedName or, where no annotation is given, through the field
 * name itself. Gson writes the fields directly and does not call the setters, which serve app code
 * that builds or edits a record. Every field is a boxed type, so a key missing from the JSON
 * leaves null rather than 0 or false.
 */
package com.evnetor.android.model.register_pain_level;

import com.google.gson.annotations.SerializedName;

/**
 * Seven classes named Compliance exist in sibling packages with different field types, so the
 * import decides which shape a caller gets. This one keeps exercise counts as Integer and exercise
 * lists as String. It does not implement Serializable, so ObjectOutputStream rejects it.
 */
public class Compliance {

    /**
     * Named _case because case is a Java keyword; the annotation still maps the field to the JSON
     * key case.
     */
    @SerializedName("case")
    private Integer _case;
    private String date;
    /**
     * Gson's String adapter also accepts a JSON number or boolean here as text, but a JSON array
     * or object in this key fails the whole parse.
     */
    @SerializedName("exercises_completed")
    private String exercisesCompleted;
    @SerializedName("exercises_done")
    private Integer exercisesDone;
    @SerializedName("exercises_incompleted")
    private String exercisesIncompleted;
    @SerializedName("exercises_total")
    private Integer exercisesTotal;
    /**
     * Needs no annotation because Gson matches the JSON key id to the field name.
     */
    private Integer id;
    @SerializedName("pain_level")
    private Integer painLevel;
    @SerializedName("pain_spike_detected")
    private Boolean painSpikeDetected;

    public Integer getCase() {
        return _case;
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

    /**
     * Returns null when pain_spike_detected is absent, and unboxing that straight into a boolean
     * throws NullPointerException.
     */
    public Boolean getPainSpikeDetected() {
        return painSpikeDetected;
    }

    public void setCase(Integer _case) {
        this._case = _case;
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

    public void setPainSpikeDetected(Boolean painSpikeDetected) {
        this.painSpikeDetected = painSpikeDetected;
    }

}
