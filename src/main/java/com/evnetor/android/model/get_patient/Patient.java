/*
 * Models a patient as decoded from JSON by Gson: identity and contact fields, a birth date and
 * last login kept as strings, and the list of that patient's Case objects. Only getAvatarUrl
 * transforms data, through AppUtils.absoluteUrl; every other accessor reads or writes its field
 * unchanged.
 */
package com.evnetor.android.model.get_patient;

import com.evnetor.android.util.AppUtils;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class Patient{
    @SerializedName("avatar_url")
    private String avatarUrl;
    @SerializedName("birth_date")
    private String birthDate;
    /**
     * The Java name keeps the snake_case spelling of its key, so the accessors are getCare_partner
     * and setCare_partner.
     */
    @SerializedName("care_partner")
    private Integer care_partner;
    /**
     * Starts empty, so getCases is non-null when the key is missing, but the getter returns the
     * live list and setCases replaces it by reference, null included.
     */
    private List<Case> cases = new ArrayList<>();
    private String email;
    @SerializedName("first_name")
    private String firstName;
    @SerializedName("full_name")
    private String fullName;
    private Integer id;
    /**
     * Taken from the JSON as given; it is not derived from firstName and lastName here.
     */
    private String initials;
    @SerializedName("last_login")
    private String lastLogin;
    @SerializedName("last_name")
    private String lastName;
    /**
     * Declared as Object, so Gson builds whatever the JSON holds: a String, a map, a list, a
     * Boolean, a Double for numbers under default settings, or null. Callers must check the
     * runtime type before casting.
     */
    private Object note;
    @SerializedName("nps_score")
    private Integer npsScore;
    private String phone;

    /**
     * Returns the stored value passed through AppUtils.absoluteUrl, so it may differ from
     * what setAvatarUrl stored.
     */
    public String getAvatarUrl() {
        return AppUtils.absoluteUrl(avatarUrl);
    }

    public String getBirthDate() {
        return birthDate;
    }

    public Integer getCare_partner() {
        return care_partner;
    }

    public List<Case> getCases() {
        return cases;
    }

    public String getEmail() {
        return email;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getFullName() {
        return fullName;
    }

    public Integer getId() {
        return id;
    }

    public String getInitials() {
        return initials;
    }

    public String getLastLogin() {
        return lastLogin;
    }

    public String getLastName() {
        return lastName;
    }

    public Object getNote() {
        return note;
    }

    public Integer getNpsScore() {
        return npsScore;
    }

    public String getPhone() {
        return phone;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public void setBirthDate(String birthDate) {
        this.birthDate = birthDate;
    }

    public void setCare_partner(Integer care_partner) {
        this.care_partner = care_partner;
    }

    public void setCases(List<Case> cases) {
        this.cases = cases;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setInitials(String initials) {
        this.initials = initials;
    }

    public void setLastLogin(String lastLogin) {
        this.lastLogin = lastLogin;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setNote(Object note) {
        this.note = note;
    }

    public void setNpsScore(Integer npsScore) {
        this.npsScore = npsScore;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
