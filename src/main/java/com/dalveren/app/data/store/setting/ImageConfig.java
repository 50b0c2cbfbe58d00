package com.dalveren.app.data.store.setting;

import com.google.gson.annotations.SerializedName;

/**
 * Sizes and JPEG qualities an uploaded image and its thumbnail are compressed to, as the server's
 * setting config sends them; the defaults stand until it does.
 */
public class ImageConfig {

    @SerializedName("full_image_width")
    private int fullImageWidth = 1280;
    @SerializedName("full_image_height")
    private int fullImageHeight = 1280;
    @SerializedName("full_image_quality")
    private int fullImageQuality = 80;
    @SerializedName("thumb_image_width")
    private int thumbImageWidth = 320;
    @SerializedName("thumb_image_height")
    private int thumbImageHeight = 320;
    @SerializedName("thumb_image_quality")
    private int thumbImageQuality = 70;

    public int getFullImageWidth() {
        return fullImageWidth;
    }

    public void setFullImageWidth(int fullImageWidth) {
        this.fullImageWidth = fullImageWidth;
    }

    public int getFullImageHeight() {
        return fullImageHeight;
    }

    public void setFullImageHeight(int fullImageHeight) {
        this.fullImageHeight = fullImageHeight;
    }

    public int getFullImageQuality() {
        return fullImageQuality;
    }

    public void setFullImageQuality(int fullImageQuality) {
        this.fullImageQuality = fullImageQuality;
    }

    public int getThumbImageWidth() {
        return thumbImageWidth;
    }

    public void setThumbImageWidth(int thumbImageWidth) {
        this.thumbImageWidth = thumbImageWidth;
    }

    public int getThumbImageHeight() {
        return thumbImageHeight;
    }

    public void setThumbImageHeight(int thumbImageHeight) {
        this.thumbImageHeight = thumbImageHeight;
    }

    public int getThumbImageQuality() {
        return thumbImageQuality;
    }

    public void setThumbImageQuality(int thumbImageQuality) {
        this.thumbImageQuality = thumbImageQuality;
    }
}
