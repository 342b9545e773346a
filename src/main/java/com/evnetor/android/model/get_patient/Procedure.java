/*
 * Holds a case's procedure names as Gson reads them; getShort_name returns the value read from the
 * "short_name" key, and both values stay null when their keys are absent.
 */
package com.evnetor.android.model.get_patient;

import com.google.gson.annotations.SerializedName;

public class Procedure {

    @SerializedName("name")
    private String name;
    @SerializedName("short_name")
    private String shortName;

    public String getName() {
        return name;
    }

    public String getShort_name() {
        return shortName;
    }
}
