/*
 * Holds one education module of a case as Gson fills it from the patient response; fields stay
 * null when their keys are absent, and the getters return them unchanged.
 */
package com.evnetor.android.model.get_patient;

import com.google.gson.annotations.SerializedName;

/**
 * An education module (joint class) due for the case.
 */
public class Module {

    @SerializedName("id")
    private Integer id;
    @SerializedName("name")
    private String name;
    @SerializedName("thumbnail_url")
    private String thumbnailUrl;

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }
}
