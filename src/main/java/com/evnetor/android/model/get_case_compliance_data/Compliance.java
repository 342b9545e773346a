/*
 * Holds one JSON object decoded by Gson, which writes each private field by reflection under the
 * key named in its @SerializedName annotation and builds a CurrentCase from the nested
 * current_case object. Scalars use wrapper types, so a key that is missing or null leaves null
 * rather than zero or false. Series arrive as lists of rows, each row itself a list of strings or
 * of integers. The getters and setters only read and write fields. getTotalPainRegisters is the
 * one method that computes, from painData, so that list must be filled by Gson or setPainData
 * before it is called.
 */
package com.evnetor.android.model.get_case_compliance_data;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Compliance {

    @SerializedName("compliance_average")
    private Integer complianceAverage;
    /**
     * Filled from CurrentCase's own annotated fields, and null when current_case is absent, so a
     * chain such as getCurrentCase().getPatient() needs a null check first.
     */
    @SerializedName("current_case")
    private CurrentCase currentCase;
    /**
     * Typed Object, so Gson stores whatever JSON value arrives: a number as a Double, text as a
     * String, an array as a List, an object as a Map. Check the runtime type before casting;
     * painLevel, the three rom fields and temperature follow the same rule.
     */
    @SerializedName("daily_percentage")
    private Object dailyPercentage;
    @SerializedName("exercises_done")
    private Integer exercisesDone;
    @SerializedName("exercises_total")
    private Integer exercisesTotal;
    @SerializedName("force_temperature")
    private Integer forceTemperature;
    @SerializedName("pain_level")
    private Object painLevel;
    /**
     * Like the other scalars here this is a wrapper Integer; assigning a null one to an int
     * unboxes it and throws NullPointerException, so check it before comparing with
     * weeklyPercentage.
     */
    @SerializedName("prev_weekly_percentage")
    private Integer prevWeeklyPercentage;
    @SerializedName("rom_knee_extension")
    private Object romKneeExtension;
    @SerializedName("rom_knee_flexion")
    private Object romKneeFlexion;
    @SerializedName("rom_shoulder_flexion")
    private Object romShoulderFlexion;
    /**
     * The four show flags are Boolean, so if (getShowTemperatureTile()) throws
     * NullPointerException when the key was missing, while Boolean.TRUE.equals(...) treats that
     * case as false.
     */
    @SerializedName("show_rom_knee_extension_tile")
    private Boolean showRomKneeExtensionTile;
    @SerializedName("show_rom_knee_flexion_tile")
    private Boolean showRomKneeFlexionTile;
    @SerializedName("show_rom_shoulder_flexion_tile")
    private Boolean showRomShoulderFlexionTile;
    @SerializedName("show_temperature_tile")
    private Boolean showTemperatureTile;
    @SerializedName("temperature")
    private Object temperature;
    @SerializedName("weekly_percentage")
    private Integer weeklyPercentage;
    /**
     * Each row is a list of strings, and getTotalPainRegisters reads index 1 of every row, so each
     * row needs at least two entries. A JSON null inside a row is kept as a null element, which is
     * the case that method skips.
     */
    @SerializedName("pain_data")
    private List<List<String>> painData = null;
    /**
     * The explicit null initializer on each list stays in place when its key is missing, so these
     * getters can return null as well as an empty list.
     */
    @SerializedName("exercise_ids")
    private List<Integer> exerciseIds = null;
    /**
     * Rows here hold Integer, unlike the string rows of the other series, and a JSON number with a
     * fractional part in this array makes Gson fail the whole parse.
     */
    @SerializedName("knee_extension_interval_data")
    private List<List<Integer>> kneeExtensionIntervalData = null;
    @SerializedName("daily_percentage_data")
    private List<List<String>> dailyPercentageData = null;
    @SerializedName("steps_data")
    private List<List<String>> stepsData = null;
    @SerializedName("knee_flexion_interval_data")
    private List<List<Integer>> kneeFlexionIntervalData = null;
    @SerializedName("temperature_data")
    private List<List<String>> temperatureData = null;
    @SerializedName("exercises_incompleted")
    private List<Integer> exercisesIncompleted = null;
    @SerializedName("exercise_data")
    private List<List<String>> exerciseData = null;
    /**
     * Elements are Object, so if the JSON holds numbers here Gson stores them as Double, and
     * Integer.valueOf(3).equals(3.0) is false. Matching these against getExerciseIds or
     * exercisesIncompleted therefore needs a numeric conversion.
     */
    @SerializedName("exercises_completed")
    private List<Object> exercisesCompleted = null;
    @SerializedName("weekly_data")
    private List<List<String>> weeklyData = null;

    public Integer getComplianceAverage() {
        return complianceAverage;
    }

    public CurrentCase getCurrentCase() {
        return currentCase;
    }

    public Object getDailyPercentage() {
        return dailyPercentage;
    }

    public List<List<String>> getDailyPercentageData() {
        return dailyPercentageData;
    }

    public List<List<String>> getExerciseData() {
        return exerciseData;
    }

    public List<Integer> getExerciseIds() {
        return exerciseIds;
    }

    public List<Object> getExercisesCompleted() {
        return exercisesCompleted;
    }

    public Integer getExercisesDone() {
        return exercisesDone;
    }

    public List<Integer> getExercisesIncompleted() {
        return exercisesIncompleted;
    }

    public Integer getExercisesTotal() {
        return exercisesTotal;
    }

    public Integer getForceTemperature() {
        return forceTemperature;
    }

    public List<List<Integer>> getKneeExtensionIntervalData() {
        return kneeExtensionIntervalData;
    }

    public List<List<Integer>> getKneeFlexionIntervalData() {
        return kneeFlexionIntervalData;
    }

    public List<List<String>> getPainData() {
        return painData;
    }

    public Object getPainLevel() {
        return painLevel;
    }

    public Integer getPrevWeeklyPercentage() {
        return prevWeeklyPercentage;
    }

    public Object getRomKneeExtension() {
        return romKneeExtension;
    }

    public Object getRomKneeFlexion() {
        return romKneeFlexion;
    }

    public Object getRomShoulderFlexion() {
        return romShoulderFlexion;
    }

    public Boolean getShowRomKneeExtensionTile() {
        return showRomKneeExtensionTile;
    }

    public Boolean getShowRomKneeFlexionTile() {
        return showRomKneeFlexionTile;
    }

    public Boolean getShowRomShoulderFlexionTile() {
        return showRomShoulderFlexionTile;
    }

    public Boolean getShowTemperatureTile() {
        return showTemperatureTile;
    }

    public List<List<String>> getStepsData() {
        return stepsData;
    }

    public Object getTemperature() {
        return temperature;
    }

    public List<List<String>> getTemperatureData() {
        return temperatureData;
    }

    /**
     * Counts the rows of painData whose second entry is not null, recomputing on every call with
     * nothing cached. For [["a","4"],["b",null],["c","0"]] the loop adds 1, skips the second row,
     * adds 1 and returns 2, and an empty list returns 0. A null painData, or a row shorter than
     * two entries, makes the loop throw.
     */
    public Integer getTotalPainRegisters() {
        int counter = 0;
        for (List<String> pain : getPainData()) {
            if (pain.get(1) != null) {
                counter += 1;
            }
        }
        return counter;
    }

    public List<List<String>> getWeeklyData() {
        return weeklyData;
    }

    public Integer getWeeklyPercentage() {
        return weeklyPercentage;
    }

    public void setComplianceAverage(Integer complianceAverage) {
        this.complianceAverage = complianceAverage;
    }

    public void setCurrentCase(CurrentCase currentCase) {
        this.currentCase = currentCase;
    }

    public void setDailyPercentage(Object dailyPercentage) {
        this.dailyPercentage = dailyPercentage;
    }

    /**
     * Setters keep the reference passed in without copying, so later edits the caller makes to a
     * list show through the matching getter.
     */
    public void setDailyPercentageData(List<List<String>> dailyPercentageData) {
        this.dailyPercentageData = dailyPercentageData;
    }

    public void setExerciseData(List<List<String>> exerciseData) {
        this.exerciseData = exerciseData;
    }

    public void setExerciseIds(List<Integer> exerciseIds) {
        this.exerciseIds = exerciseIds;
    }

    public void setExercisesCompleted(List<Object> exercisesCompleted) {
        this.exercisesCompleted = exercisesCompleted;
    }

    public void setExercisesDone(Integer exercisesDone) {
        this.exercisesDone = exercisesDone;
    }

    public void setExercisesIncompleted(List<Integer> exercisesIncompleted) {
        this.exercisesIncompleted = exercisesIncompleted;
    }

    public void setExercisesTotal(Integer exercisesTotal) {
        this.exercisesTotal = exercisesTotal;
    }

    public void setForceTemperature(Integer forceTemperature) {
        this.forceTemperature = forceTemperature;
    }

    public void setKneeExtensionIntervalData(List<List<Integer>> kneeExtensionIntervalData) {
        this.kneeExtensionIntervalData = kneeExtensionIntervalData;
    }

    public void setKneeFlexionIntervalData(List<List<Integer>> kneeFlexionIntervalData) {
        this.kneeFlexionIntervalData = kneeFlexionIntervalData;
    }

    public void setPainData(List<List<String>> painData) {
        this.painData = painData;
    }

    public void setPainLevel(Object painLevel) {
        this.painLevel = painLevel;
    }

    public void setPrevWeeklyPercentage(Integer prevWeeklyPercentage) {
        this.prevWeeklyPercentage = prevWeeklyPercentage;
    }

    public void setRomKneeExtension(Object romKneeExtension) {
        this.romKneeExtension = romKneeExtension;
    }

    public void setRomKneeFlexion(Object romKneeFlexion) {
        this.romKneeFlexion = romKneeFlexion;
    }

    public void setRomShoulderFlexion(Object romShoulderFlexion) {
        this.romShoulderFlexion = romShoulderFlexion;
    }

    public void setShowRomKneeExtensionTile(Boolean showRomKneeExtensionTile) {
        this.showRomKneeExtensionTile = showRomKneeExtensionTile;
    }

    public void setShowRomKneeFlexionTile(Boolean showRomKneeFlexionTile) {
        this.showRomKneeFlexionTile = showRomKneeFlexionTile;
    }

    public void setShowRomShoulderFlexionTile(Boolean showRomShoulderFlexionTile) {
        this.showRomShoulderFlexionTile = showRomShoulderFlexionTile;
    }

    public void setShowTemperatureTile(Boolean showTemperatureTile) {
        this.showTemperatureTile = showTemperatureTile;
    }

    public void setStepsData(List<List<String>> stepsData) {
        this.stepsData = stepsData;
    }

    public void setTemperature(Object temperature) {
        this.temperature = temperature;
    }

    public void setTemperatureData(List<List<String>> temperatureData) {
        this.temperatureData = temperatureData;
    }

    public void setWeeklyData(List<List<String>> weeklyData) {
        this.weeklyData = weeklyData;
    }

    public void setWeeklyPercentage(Integer weeklyPercentage) {
        this.weeklyPercentage = weeklyPercentage;
    }
}
