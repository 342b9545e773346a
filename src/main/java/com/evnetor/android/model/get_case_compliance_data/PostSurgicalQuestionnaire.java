/*
 * Receives the post_surgical_questionnaire object: six annotated fields with getters and setters
 * that only read and write them. Every field, id included, is typed Object, so Gson stores
 * whatever arrives: a number as a Double, text as a String, true or false as a Boolean, and null
 * when the key is missing.
 */
package com.evnetor.android.model.get_case_compliance_data;

import com.google.gson.annotations.SerializedName;

public class PostSurgicalQuestionnaire {

    @SerializedName("discharge_date")
    private Object dischargeDate;
    @SerializedName("discharged_to")
    private Object dischargedTo;
    /**
     * Because id is Object, a numeric id comes back as a Double such as 12.0, so comparing it with
     * the Integer ids of other classes needs a conversion first.
     */
    @SerializedName("id")
    private Object id;
    @SerializedName("rehab_fac_name")
    private Object rehabFacName;
    @SerializedName("still_at_fac_or_hos")
    private Object stillAtFacOrHos;
    @SerializedName("still_in_hospital")
    private Object stillInHospital;

    public Object getDischargeDate() {
        return dischargeDate;
    }

    public Object getDischargedTo() {
        return dischargedTo;
    }

    public Object getId() {
        return id;
    }

    public Object getRehabFacName() {
        return rehabFacName;
    }

    public Object getStillAtFacOrHos() {
        return stillAtFacOrHos;
    }

    public Object getStillInHospital() {
        return stillInHospital;
    }

    public void setDischargeDate(Object dischargeDate) {
        this.dischargeDate = dischargeDate;
    }

    public void setDischargedTo(Object dischargedTo) {
        this.dischargedTo = dischargedTo;
    }

    public void setId(Object id) {
        this.id = id;
    }

    public void setRehabFacName(Object rehabFacName) {
        this.rehabFacName = rehabFacName;
    }

    public void setStillAtFacOrHos(Object stillAtFacOrHos) {
        this.stillAtFacOrHos = stillAtFacOrHos;
    }

    public void setStillInHospital(Object stillInHospital) {
        this.stillInHospital = stillInHospital;
    }

}
