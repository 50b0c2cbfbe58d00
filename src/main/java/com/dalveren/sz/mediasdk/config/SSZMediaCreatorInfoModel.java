/*
 * Carries the creator's avatar URL, display name and a first-use flag; it is Serializable, and
 * Gson maps the JSON keys named in the annotations onto the first two fields.
 */
package com.dalveren.sz.mediasdk.config;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SSZMediaCreatorInfoModel implements Serializable {

    @SerializedName("video_user_avatar")
    private String avatarUrl;

    @SerializedName("video_user_name")
    private String creatorName;

    /**
     * Boxed Boolean, so it can be null when never set or absent from the data.
     */
    private Boolean firstUsed;

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public String getCreatorName() {
        return creatorName;
    }

    public void setCreatorName(String creatorName) {
        this.creatorName = creatorName;
    }

    public Boolean getFirstUsed() {
        return firstUsed;
    }

    public void setFirstUsed(Boolean firstUsed) {
        this.firstUsed = firstUsed;
    }
}
