/*
 * Receives one message object: Gson sets each annotated field by reflection and decodes user into
 * a User. Each method reads or writes its field directly, except getImage, which applies
 * AppUtils.absoluteUrl to the stored value on every call instead of caching the result.
 */
package com.evnetor.android.model.get_case_compliance_data;

import com.evnetor.android.util.AppUtils;
import com.google.gson.annotations.SerializedName;

public class Message {

    @SerializedName("addressed")
    private Boolean addressed;
    @SerializedName("body")
    private String body;
    @SerializedName("category")
    private Integer category;
    @SerializedName("create_date")
    private String createDate;
    @SerializedName("id")
    private Integer id;
    /**
     * Holds the value exactly as Gson or setImage left it, and no getter here returns it
     * unchanged.
     */
    @SerializedName("image")
    private String image;
    /**
     * Unlike body, this field and scrubbedBody are Object, so Gson may store a String, Double,
     * List or Map depending on the JSON; check with instanceof before casting.
     */
    @SerializedName("provider_scrubbed_body")
    private Object providerScrubbedBody;
    @SerializedName("scrubbed_body")
    private Object scrubbedBody;
    /**
     * Nested object decoded by Gson from the user key; null when that key is missing.
     */
    @SerializedName("user")
    private User user;

    public Boolean getAddressed() {
        return addressed;
    }

    public String getBody() {
        return body;
    }

    public Integer getCategory() {
        return category;
    }

    public String getCreateDate() {
        return createDate;
    }

    public Integer getId() {
        return id;
    }

    /**
     * This returns the stored image passed through AppUtils.absoluteUrl, not the raw value.
     * It can therefore differ from what setImage stored, and feeding it back into setImage applies
     * the formatting twice.
     */
    public String getImage() {
        return AppUtils.absoluteUrl(image);
    }

    public Object getProviderScrubbedBody() {
        return providerScrubbedBody;
    }

    public Object getScrubbedBody() {
        return scrubbedBody;
    }

    public User getUser() {
        return user;
    }

    public void setAddressed(Boolean addressed) {
        this.addressed = addressed;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public void setCategory(Integer category) {
        this.category = category;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    /**
     * Stores the argument as given with no conversion; the transform happens only when the value
     * is read.
     */
    public void setImage(String image) {
        this.image = image;
    }

    public void setProviderScrubbedBody(Object providerScrubbedBody) {
        this.providerScrubbedBody = providerScrubbedBody;
    }

    public void setScrubbedBody(Object scrubbedBody) {
        this.scrubbedBody = scrubbedBody;
    }

    public void setUser(User user) {
        this.user = user;
    }

}
