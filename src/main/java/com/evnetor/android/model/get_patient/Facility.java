/*
 * Holds only the facility id, which Gson reads from the "id" key.
 */
package com.evnetor.android.model.get_patient;

import com.google.gson.annotations.SerializedName;

public class Facility {

    @SerializedName("id")
    private Integer id;

    public Integer getId() {
        return id;
    }
}
