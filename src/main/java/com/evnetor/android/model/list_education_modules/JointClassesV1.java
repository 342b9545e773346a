package com.evnetor.android.model.list_education_modules;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class JointClassesV1 {

    /**
     * Gson fills this field directly from "education_modules", so the setter plays no part in
     * parsing.
     */
    @SerializedName("education_modules")
    private ArrayList<com.evnetor.android.model.get_patient.Module> jointClasses = new ArrayList<com.evnetor.android.model.get_patient.Module>();

    /**
     * @return The jointClasses
     */
    public ArrayList<com.evnetor.android.model.get_patient.Module> getJointClasses() {
        return jointClasses;
    }

    /**
     * @param jointClasses The education_modules
     */
    public void setJointClasses(ArrayList<com.evnetor.android.model.get_patient.Module> jointClasses) {
        this.jointClasses = jointClasses;
    }
}
