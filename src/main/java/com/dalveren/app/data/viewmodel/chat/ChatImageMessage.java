/*
 * Holds an image chat message: a file server id, full and thumbnail URLs, the thumbnail size, and
 * two display flags. equals and hashCode are built from these fields, and equals also requires the
 * parent class's own comparison to pass. getFileServer turns the numeric server id into a base
 * address through the application's settings store.
 */
package com.dalveren.app.data.viewmodel.chat;

import com.facebook.common.internal.Objects;
import com.dalveren.app.application.ShopeeApplication;

public class ChatImageMessage extends ChatMessage {

    private int fileServerId;
    private String imageUrl;
    private String thumbUrl;

    private int thumbWidth;
    private int thumbHeight;

    /**
     * Both flags start false, so a message counts as a known QR code with the button shown until a
     * setter says otherwise.
     */
    private boolean unknownQrCode = false;
    private boolean isHideOpenAnywayBtn = false;

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }

        if ((other instanceof ChatImageMessage)) {
            // The parent check runs before any field here is compared, so two image messages must
            // also match on every field ChatMessage compares.
            if (!super.equals(other)) {
                return false;
            }
            ChatImageMessage chatImageMessage = (ChatImageMessage) other;
            return thumbWidth == chatImageMessage.thumbWidth &&
                    thumbHeight == chatImageMessage.thumbHeight &&
                    fileServerId == chatImageMessage.fileServerId &&
                    unknownQrCode == chatImageMessage.unknownQrCode &&
                    isHideOpenAnywayBtn == chatImageMessage.isHideOpenAnywayBtn &&
                    Objects.equal(imageUrl, chatImageMessage.imageUrl) &&
                    Objects.equal(thumbUrl, chatImageMessage.thumbUrl);
        }
        return false;
    }

    public String getFileServer() {
        // The config map is keyed by the id written in decimal, so id 3 looks up the key "3", and
        // the entry is cast to String.
        String server = (String) ShopeeApplication.get().component.getSettingConfigStore().getChatImageDownloadFileServerConfig().get(String.valueOf(fileServerId));
        // An id with no configured entry falls back to the fixed default base address below.
        if (server == null) {
            return "http://cdn.files.example/file/";
        } else {
            return server;
        }
    }

    public int getFileServerId() {
        return fileServerId;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public int getThumbHeight() {
        return thumbHeight;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public int getThumbWidth() {
        return thumbWidth;
    }

    @Override
    public int hashCode() {
        // Only this class's fields are mixed in, each step multiplying by 37 with null URLs adding
        // 0. Messages that equals accepts always agree on these fields, so they get the same hash.
        int result = imageUrl != null ? imageUrl.hashCode() : 0;
        result = 37 * result + (thumbUrl != null ? thumbUrl.hashCode() : 0);
        result = 37 * result + thumbWidth;
        result = 37 * result + thumbHeight;
        result = 37 * result + fileServerId;
        result = 37 * result + (unknownQrCode ? 1 : 0);
        result = 37 * result + (isHideOpenAnywayBtn ? 1 : 0);
        return result;
    }

    public boolean isHideOpenAnywayBtn() {
        return isHideOpenAnywayBtn;
    }

    public boolean isUnknownQrCode() {
        return unknownQrCode;
    }

    public void setFileServerId(int fileServerId) {
        this.fileServerId = fileServerId;
    }

    public void setHideOpenAnywayBtn(boolean hideOpenAnywayBtn) {
        isHideOpenAnywayBtn = hideOpenAnywayBtn;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setThumbHeight(int thumbHeight) {
        this.thumbHeight = thumbHeight;
    }

    public void setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }

    public void setThumbWidth(int thumbWidth) {
        this.thumbWidth = thumbWidth;
    }

    public void setUnknownQrCode(boolean unknownQrCode) {
        this.unknownQrCode = unknownQrCode;
    }
}
