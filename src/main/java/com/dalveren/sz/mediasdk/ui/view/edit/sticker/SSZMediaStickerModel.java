/*
 * Serializable holder for a sticker's URL, id and type, all kept as plain strings with no checks;
 * the getters and setters just read and write the fields.
 */
package com.dalveren.sz.mediasdk.ui.view.edit.sticker;

import java.io.Serializable;

public class SSZMediaStickerModel implements Serializable {
    private String stickUrl;
    private String stickerId;
    private String stickerType;

    public String getStickUrl() {
        return stickUrl;
    }

    public String getStickerId() {
        return stickerId;
    }

    public String getStickerType() {
        return stickerType;
    }

    public void setStickUrl(String stickUrl) {
        this.stickUrl = stickUrl;
    }

    public void setStickerId(String stickerId) {
        this.stickerId = stickerId;
    }

    public void setStickerType(String stickerType) {
        this.stickerType = stickerType;
    }

    /**
     * Prints the id first, then URL and type, with each value in single quotes; unset fields
     * appear as null.
     */
    @Override
    public String toString() {
        return "SSZMediaStickerModel{" +
                "stickerId='" + stickerId + '\'' +
                ", stickUrl='" + stickUrl + '\'' +
                ", stickerType='" + stickerType + '\'' +
                '}';
    }
}
