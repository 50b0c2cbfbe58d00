/*
 * Holds the options for the media edit pages and carries them between components as a Parcelable.
 * Callers fill it through the setters, and getMenuArrays joins the separate video and image menu
 * id lists into one array. The parcel writer and the parcel constructor must handle the same six
 * fields in the same order and types, because Parcel reads values back by position.
 */
package com.dalveren.sz.mediasdk.config;

import android.os.Parcel;
import android.os.Parcelable;

import com.ixtefen.android.appkit.tools.AppTools;
import com.dalveren.es.R;

public class SSZMediaEditConfig implements Parcelable {
    /**
     * The default comes from a string resource. This initializer also runs in the parcel
     * constructor, which then replaces it with the value read from the parcel.
     */
    private String postButtonTxt = AppTools.getString(R.string.media_sdk_btn_name_upload);
    private int[] videoMenus;
    private int[] imageMenus;
    private String stickerConfigUrl;
    private String stickerIconUrl;
    private int playerType = 0;

    public static final Creator<SSZMediaEditConfig> CREATOR = new Creator<SSZMediaEditConfig>() {
        @Override
        public SSZMediaEditConfig createFromParcel(Parcel source) {
            return new SSZMediaEditConfig(source);
        }

        @Override
        public SSZMediaEditConfig[] newArray(int size) {
            return new SSZMediaEditConfig[size];
        }
    };

    public int[] getImageMenus() {
        return this.imageMenus;
    }

    /**
     * Concatenates the video menus, then the image menus, and skips either list when it is null.
     * Example: video {3, 5} and image {7} give {3, 5, 7}, with the image entries placed from index
     * 2. Returns null, not an empty array, when both lists are null or empty.
     */
    public int[] getMenuArrays() {
        int tempLength = 0;
        int videoTempLength = 0;
        if (this.videoMenus != null) {
            tempLength += this.videoMenus.length;
            videoTempLength = this.videoMenus.length;
        }
        if (this.imageMenus != null) {
            tempLength += this.imageMenus.length;
        }
        if (tempLength == 0) return null;
        int[] tempMenus = new int[tempLength];
        if (this.videoMenus != null) {
            System.arraycopy(videoMenus, 0, tempMenus, 0, videoMenus.length);
        }
        if (this.imageMenus != null) {
            // The offset is the video count, or 0 when video menus are null, so image entries
            // always follow the video ones.
            System.arraycopy(imageMenus, 0, tempMenus, videoTempLength, imageMenus.length);
        }
        return tempMenus;
    }

    public int getPlayerType() {
        return this.playerType;
    }

    public String getPostButtonTxt() {
        return postButtonTxt;
    }

    public String getStickerConfigUrl() {
        return this.stickerConfigUrl;
    }

    public String getStickerIconUrl() {
        return this.stickerIconUrl;
    }

    public int[] getVideoMenus() {
        return this.videoMenus;
    }

    public SSZMediaEditConfig() {
    }

    public void setImageMenus(int[] menus) {
        this.imageMenus = menus;
    }

    public void setPlayerType(int type) {
        this.playerType = type;
    }

    public void setPostButtonTxt(String text) {
        postButtonTxt = text;
    }

    public void setStickerConfigUrl(String url) {
        this.stickerConfigUrl = url;
    }

    public void setStickerIconUrl(String stickerIconUrl) {
        this.stickerIconUrl = stickerIconUrl;
    }

    public void setVideoMenus(int[] menus) {
        this.videoMenus = menus;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.postButtonTxt);
        dest.writeIntArray(this.videoMenus);
        dest.writeIntArray(this.imageMenus);
        dest.writeString(this.stickerConfigUrl);
        dest.writeString(this.stickerIconUrl);
        dest.writeInt(this.playerType);
    }

    /**
     * Reads the fields in exactly the order writeToParcel wrote them. An int array written as null
     * is read back as null.
     */
    public SSZMediaEditConfig(Parcel in) {
        this.postButtonTxt = in.readString();
        this.videoMenus = in.createIntArray();
        this.imageMenus = in.createIntArray();
        this.stickerConfigUrl = in.readString();
        this.stickerIconUrl = in.readString();
        this.playerType = in.readInt();
    }
}
