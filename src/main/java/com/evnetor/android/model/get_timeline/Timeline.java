/*
 * Carries one timeline response: the active and future phase lists, the entry for today and a flag
 * for earlier phases. Gson fills each field from its @SerializedName key. Callers read the parts
 * through the getters and can replace any of them through the setters.
 */
package com.evnetor.android.model.get_timeline;

import com.evnetor.android.model.get_case.Phase;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class Timeline {

    /**
     * Both phase lists start empty, so a response that lacks either key still yields an empty
     * list; passing null to a setter makes the matching getter return null.
     */
    @SerializedName("active_phases")
    private List<Phase> activePhases = new ArrayList<Phase>();
    @SerializedName("future_phases")
    private List<Phase> futurePhases = new ArrayList<Phase>();
    /**
     * Left null when the response has no today_dict key, so callers must check it before use.
     */
    @SerializedName("today_dict")
    private TodayDict todayDict;
    /**
     * A primitive, so a response without this key reads as false.
     */
    @SerializedName("has_prior_phases")
    private boolean hasPriorPhases;

    /**
     * @return The activePhases
     */
    public List<Phase> getActivePhases() {
        return activePhases;
    }

    /**
     * @param activePhases The active_phases
     */
    public void setActivePhases(List<Phase> activePhases) {
        this.activePhases = activePhases;
    }

    /**
     * @return The futurePhases
     */
    public List<Phase> getFuturePhases() {
        return futurePhases;
    }

    /**
     * @param futurePhases The future_phases
     */
    public void setFuturePhases(List<Phase> futurePhases) {
        this.futurePhases = futurePhases;
    }

    /**
     * @return The todayDict
     */
    public TodayDict getTodayDict() {
        return todayDict;
    }

    /**
     * @param todayDict The today_dict
     */
    public void setTodayDict(TodayDict todayDict) {
        this.todayDict = todayDict;
    }

    /**
     * @return The hasPriorPhases
     */
    public boolean isHasPriorPhases() {
        return hasPriorPhases;
    }

    /**
     * @param hasPriorPhases The has_prior_phases
     */
    public void setHasPriorPhases(boolean hasPriorPhases) {
        this.hasPriorPhases = hasPriorPhases;
    }

}
