/*
 * Gson model for one outcome or assessment entry of a case: its form and case ids, scores, due and
 * submit information, and flags. It is filled from JSON and exposed through getters and setters,
 * with no derived values or checks. Score values arrive in mixed types, with raw_score as a string
 * and score, max_score and min_detectable_change as integers.
 */
package com.evnetor.android.model.get_case;

import com.google.gson.annotations.SerializedName;

public class Result {

    private String name;
    private String description;
    private String link;

    /**
     * rawScore keeps the score text as sent, while score holds the integer form. Nothing here
     * checks that the two agree.
     */
    @SerializedName("raw_score")
    private String rawScore;
    private Integer id;

    @SerializedName("form_id")
    private Integer formId;

    /**
     * maxScore and minDetectableChange are only stored, and no comparison against score happens in
     * this class.
     */
    @SerializedName("max_score")
    private Integer maxScore;

    @SerializedName("min_detectable_change")
    private Integer minDetectableChange;

    @SerializedName("case_id")
    private Integer caseId;

    private Integer score;
    /**
     * days is kept as received, and nothing here relates it to expectDate or submitDate.
     */
    private Integer days;

    /**
     * Four Boolean wrappers, each null when its key is missing, so a caller that unboxes one in a
     * condition throws NullPointerException in that case.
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
     * Declared as Object, so Gson picks the Java type from the JSON value: a string gives a
     * String, a number gives a Double, an object gives a map, and null stays null. Callers must
     * check the type before use.
     */
    @SerializedName("submit_date")
    private Object submitDate;

    /**
     * Kept as a string and not parsed into a Date, unlike Prescription's viewedDate.
     */
    @SerializedName("expect_date")
    private String expectDate;

    /**
     * Also Object, with the same Gson typing as submitDate, so its runtime type depends on the
     * JSON sent.
     */
    private Object footnote;

    public Integer getCaseId() {
        return caseId;
    }

    public Integer getDays() {
        return days;
    }

    public String getDescription() {
        return description;
    }

    public String getExpectDate() {
        return expectDate;
    }

    public Object getFootnote() {
        return footnote;
    }

    public Integer getFormId() {
        return formId;
    }

    public Integer getId() {
        return id;
    }

    public Boolean getIsAnswerable() {
        return isAnswerable;
    }

    public Boolean getIsAssessment() {
        return isAssessment;
    }

    public Boolean getIsDue() {
        return isDue;
    }

    public Boolean getIsFuture() {
        return isFuture;
    }

    public String getLink() {
        return link;
    }

    public Integer getMaxScore() {
        return maxScore;
    }

    public Integer getMinDetectableChange() {
        return minDetectableChange;
    }

    public String getName() {
        return name;
    }

    public String getRawScore() {
        return rawScore;
    }

    public Integer getScore() {
        return score;
    }

    public Object getSubmitDate() {
        return submitDate;
    }

    public void setCaseId(Integer caseId) {
        this.caseId = caseId;
    }

    public void setDays(Integer days) {
        this.days = days;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setExpectDate(String expectDate) {
        this.expectDate = expectDate;
    }

    public void setFootnote(Object footnote) {
        this.footnote = footnote;
    }

    public void setFormId(Integer formId) {
        this.formId = formId;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setIsAnswerable(Boolean isAnswerable) {
        this.isAnswerable = isAnswerable;
    }

    public void setIsAssessment(Boolean isAssessment) {
        this.isAssessment = isAssessment;
    }

    public void setIsDue(Boolean isDue) {
        this.isDue = isDue;
    }

    public void setIsFuture(Boolean isFuture) {
        this.isFuture = isFuture;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setMaxScore(Integer maxScore) {
        this.maxScore = maxScore;
    }

    public void setMinDetectableChange(Integer minDetectableChange) {
        this.minDetectableChange = minDetectableChange;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRawScore(String rawScore) {
        this.rawScore = rawScore;
    }

    public void setScore(Integer score) {
        this.score = score;
    }

    public void setSubmitDate(Object submitDate) {
        this.submitDate = submitDate;
    }
}
