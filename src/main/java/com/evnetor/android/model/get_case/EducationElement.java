package com.evnetor.android.model.get_case;

import com.evnetor.android.util.AppUtils;
import com.google.gson.annotations.SerializedName;

public class EducationElement {

    @SerializedName("thumbnail_url")
    private String mThumbnailUrl;

    /**
     * Returns the stored value passed through AppUtils.absoluteUrl. The setter keeps the raw
     * string.
     */
    public String getThumbnailUrl() {
        return AppUtils.absoluteUrl(mThumbnailUrl);
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        mThumbnailUrl = thumbnailUrl;
    }
}
