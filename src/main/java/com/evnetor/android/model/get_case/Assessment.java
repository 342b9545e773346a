/*
 * Gson model of one assessment in a case: ids linking it to its case and form, its name,
 * description and footnote, scheduling dates and state flags, and its scores. Annotated fields map
 * snake_case JSON keys, while days, description, footnote, id, name and score bind from keys
 * spelled exactly like the field. All values are boxed, so any key absent from the JSON leaves its
 * field null and its getter returns null.
 */
package com.evnetor.android.model.get_case;

import com.google.gson.annotations.SerializedName;

public class Assessment {

    /**
     * case_id and form_id are kept only as integer references; no related objects are loaded from
     * them here.
     */
    @SerializedName("case_id")
    private Integer caseId;
    private Integer days;
    private String description;
    /**
     * Dates stay as the raw JSON strings; nothing here parses them, unlike the Date fields in
     * Assignment.
     */
    @SerializedName("expect_date")
    private String expectDate;
    private String footnote;
    @SerializedName("form_id")
    private Integer formId;
    private Integer id;
    /**
     * These four flags are Boolean objects, so code that tests them directly unboxes them and
     * throws NullPointerException when the key was missing.
     */
    @SerializedName("is_answerable")
    private Boolean isAnswerable;
    @SerializedName("is_assessment")
    private Boolean isAssessment;
    @SerializedName("is_due")
    private Boolean isDue;
    @SerializedName("is_future")
    private Boolean isFuture;
    /**
     * max_score and min_detectable_change are Integers, so a fractional value in the JSON fails
     * Gson's integer parsing instead of being rounded.
     */
    @SerializedName("max_score")
    private Integer maxScore;
    @SerializedName("min_detectable_change")
    private Integer minDetectableChange;
    private String name;
    /**
     * The raw score is kept as text while score is an Integer, so the two are read separately and
     * need not share a format.
     */
    @SerializedName("raw_score")
    private String rawScore;
    private Integer score;
    @SerializedName("submit_date")
    private String submitDate;

    public Integer getCaseId() {
        return caseId;
    }

    public void setCaseId(Integer caseId) {
        this.caseId = caseId;
    }

    public Integer getDays() {
        return days;
    }

    public void setDays(Integer days) {
        this.days = days;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getExpectDate() {
        return expectDate;
    }

    public void setExpectDate(String expectDate) {
        this.expectDate = expectDate;
    }

    public String getFootnote() {
        return footnote;
    }

    public void setFootnote(String footnote) {
        this.footnote = footnote;
    }

    public Integer getFormId() {
        return formId;
    }

    public void setFormId(Integer formId) {
        this.formId = formId;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Boolean getIsAnswerable() {
        return isAnswerable;
    }

    public void setIsAnswerable(Boolean isAnswerable) {
        this.isAnswerable = isAnswerable;
    }

    public Boolean getIsAssessment() {
        return isAssessment;
    }

    public void setIsAssessment(Boolean isAssessment) {
        this.isAssessment = isAssessment;
    }

    public Boolean getIsDue() {
        return isDue;
    }

    public void setIsDue(Boolean isDue) {
        this.isDue = isDue;
    }

    public Boolean getIsFuture() {
        return isFuture;
    }

    public void setIsFuture(Boolean isFuture) {
        this.isFuture = isFuture;
    }

    public Integer getMaxScore() {
        return maxScore;
    }

    public void setMaxScore(Integer maxScore) {
        this.maxScore = maxScore;
    }

    public Integer getMinDetectableChange() {
        return minDetectableChange;
    }

    public void setMinDetectableChange(Integer minDetectableChange) {
        this.minDetectableChange = minDetectableChange;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getRawScore() {
        return rawScore;
    }

    public void setRawScore(String rawScore) {
        this.rawScore = rawScore;
    }

    public Integer getScore() {
        return score;
    }

    public void setScore(Integer score) {
        this.score = score;
    }

    public String getSubmitDate() {
        return submitDate;
    }

    public void setSubmitDate(String submitDate) {
        this.submitDate = submitDate;
    }

}
