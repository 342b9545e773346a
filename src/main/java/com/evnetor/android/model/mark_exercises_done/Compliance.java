/*
 * Holds one exercise compliance record: its id, the case it belongs to, a pain level, a date, and
 * counts and lists of the exercises done. Gson maps the snake_case keys through @SerializedName.
 * The date and the two exercise lists are kept as plain Strings, so no date or list parsing
 * happens in this class.
 */
package com.evnetor.android.model.mark_exercises_done;

import com.google.gson.annotations.SerializedName;

public class Compliance {



    private Integer id;
    /**
     * Named "case" in the JSON; the Java field needs another name because case is a reserved word.
     */
    @SerializedName("case")
    private Integer _case;
    @SerializedName("pain_level")
    private Integer painLevel;
    /**
     * A String rather than a Date, so any date format the server sends passes through unchanged.
     */
    private String date;
    /**
     * Both counts are Integers and may be null; nothing here checks that the done count is at most
     * the total.
     */
    @SerializedName("exercises_done")
    private Integer exercisesDone;
    @SerializedName("exercises_total")
    private Integer exercisesTotal;
    /**
     * Kept as raw Strings; any splitting of these lists into single exercises has to happen in the
     * calling code.
     */
    @SerializedName("exercises_completed")
    private String exercisesCompleted;
    @SerializedName("exercises_incompleted")
    private String exercisesIncompleted;

    /**
     * @return The id
     */
    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    /**
     * @return The _case
     */
    public Integer getCase() {
        return _case;
    }

    /**
     * Writes the field that serializes under the "case" key.
     */
    public void setCase(Integer _case) {
        this._case = _case;
    }

    /**
     * @return The painLevel
     */
    public Integer getPainLevel() {
        return painLevel;
    }

    public void setPainLevel(Integer painLevel) {
        this.painLevel = painLevel;
    }

    /**
     * @return The date
     */
    public String getDate() {
        return date;
    }

    /**
     * @param date The date
     */
    public void setDate(String date) {
        this.date = date;
    }

    /**
     * @return The exercisesDone
     */
    public Integer getExercisesDone() {
        return exercisesDone;
    }

    /**
     * @param exercisesDone The exercises_done
     */
    public void setExercisesDone(Integer exercisesDone) {
        this.exercisesDone = exercisesDone;
    }

    /**
     * @return The exercisesTotal
     */
    public Integer getExercisesTotal() {
        return exercisesTotal;
    }

    /**
     * @param exercisesTotal The exercises_total
     */
    public void setExercisesTotal(Integer exercisesTotal) {
        this.exercisesTotal = exercisesTotal;
    }

    /**
     * @return The exercisesCompleted
     */
    public String getExercisesCompleted() {
        return exercisesCompleted;
    }

    /**
     * @param exercisesCompleted The exercises_completed
     */
    public void setExercisesCompleted(String exercisesCompleted) {
        this.exercisesCompleted = exercisesCompleted;
    }

    /**
     * @return The exercisesIncompleted
     */
    public String getExercisesIncompleted() {
        return exercisesIncompleted;
    }

    /**
     * @param exercisesIncompleted The exercises_incompleted
     */
    public void setExercisesIncompleted(String exercisesIncompleted) {
        this.exercisesIncompleted = exercisesIncompleted;
    }

}
