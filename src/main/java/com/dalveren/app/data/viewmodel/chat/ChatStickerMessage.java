package com.dalveren.app.data.viewmodel.chat;

/**
 * A sticker sent in chat: its pack, id and image format.
 */
public class ChatStickerMessage extends ChatMessage {

    private String packId;
    private String stickerId;
    private String format;
    private String regionCode;

    public String getPackId() {
        return packId;
    }

    public void setPackId(String packId) {
        this.packId = packId;
    }

    public String getStickerId() {
        return stickerId;
    }

    public void setStickerId(String stickerId) {
        this.stickerId = stickerId;
    }

    public String getFormat() {
        return format;
    }

    public void setFormat(String format) {
        this.format = format;
    }

    public String getRegionCode() {
        return regionCode;
    }

    public void setRegionCode(String regionCode) {
        this.regionCode = regionCode;
    }
}
