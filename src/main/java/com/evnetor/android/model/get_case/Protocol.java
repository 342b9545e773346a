/*
 * Plain Gson model for a protocol, holding name, id, note, version and the is_public flag, with
 * getters and setters and no logic.
 */
package com.evnetor.android.model.get_case;

import com.google.gson.annotations.SerializedName;

public class Protocol {

    private String name;
    private Integer id;
    private String note;

    /**
     * Boolean wrapper, so getIsPublic returns null when is_public is absent, and unboxing that
     * result then throws NullPointerException.
     */
    @SerializedName("is_public")
    private Boolean isPublic;
    private Integer version;

    public Integer getId() {
        return id;
    }

    public Boolean getIsPublic() {
        return isPublic;
    }

    public String getName() {
        return name;
    }

    public String getNote() {
        return note;
    }

    public Integer getVersion() {
        return version;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setIsPublic(Boolean isPublic) {
        this.isPublic = isPublic;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setVersion(Integer version) {
        this.version = version;
    }
}
