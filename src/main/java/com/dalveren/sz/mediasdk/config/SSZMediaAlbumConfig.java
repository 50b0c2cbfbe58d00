/*
 * Holds the album picker settings: how many items may be picked, which media kinds, video duration
 * and size limits, folder name, trim and aspect-ratio values, and the empty-album texts. Callers
 * set fields through setters and then call checkParams, which converts durations from seconds to
 * milliseconds and replaces out-of-range values with defaults, logging each reset through
 * FeatureToggle2. The object travels between components as a Parcelable, and the Parcel
 * constructor must read fields in exactly the order writeToParcel writes them.
 */
package com.dalveren.sz.mediasdk.config;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2;

/**
 * 相册配置
 */
public class SSZMediaAlbumConfig implements Parcelable {
    private int maxCount = 6;
    /**
     * Bit flags: after checkParams at least bit 1 or bit 2 is set; the default 3 has both.
     */
    private int mediaType = 3;
    /**
     * Seconds until checkParams runs, milliseconds afterwards.
     */
    private int minDuration = 3; //相册选取视频最小秒数 默认3s
    private int maxDuration = 60;//相册选取视频最大秒数 默认60s
    private String albumFolderName = "";
    private int videoMaxSize = 0; // 相册选取视频的大小限制，0为不限制
    private boolean supportTrim; //是否支持裁剪
    private int videoMinAspectRatio;
    private int videoMaxAspectRatio;
    private String albumEmptyMediaContent; //photo video相册为空时的文本提示
    private String albumEmptyVideoContent; //video相册为空时的文本提示
    private String albumEmptyPhotoContent; //photo相册为空时的文本提示

    public SSZMediaAlbumConfig() {

    }

    /**
     * Rebuilds instances through the Parcel constructor on the receiving side.
     */
    public static final Creator<SSZMediaAlbumConfig> CREATOR = new Creator<SSZMediaAlbumConfig>() {
        @Override
        public SSZMediaAlbumConfig createFromParcel(Parcel in) {
            return new SSZMediaAlbumConfig(in);
        }

        @Override
        public SSZMediaAlbumConfig[] newArray(int size) {
            return new SSZMediaAlbumConfig[size];
        }
    };

    public String getAlbumEmptyMediaContent() {
        return albumEmptyMediaContent;
    }

    public void setAlbumEmptyMediaContent(String albumEmptyMediaContent) {
        this.albumEmptyMediaContent = albumEmptyMediaContent;
    }

    public String getAlbumEmptyVideoContent() {
        return albumEmptyVideoContent;
    }

    public void setAlbumEmptyVideoContent(String albumEmptyVideoContent) {
        this.albumEmptyVideoContent = albumEmptyVideoContent;
    }

    public String getAlbumEmptyPhotoContent() {
        return albumEmptyPhotoContent;
    }

    public void setAlbumEmptyPhotoContent(String albumEmptyPhotoContent) {
        this.albumEmptyPhotoContent = albumEmptyPhotoContent;
    }

    public int getVideoMaxSize() {
        return videoMaxSize;
    }

    public void setVideoMaxSize(int videoMaxSize) {
        this.videoMaxSize = videoMaxSize;
    }

    public String getAlbumFolderName() {
        return albumFolderName;
    }

    public void setAlbumFolderName(String albumFolderName) {
        this.albumFolderName = albumFolderName;
    }


    public int getMinDuration() {
        return minDuration;
    }

    public void setMinDuration(int minDuration) {
        this.minDuration = minDuration;
    }

    public int getMaxDuration() {
        return maxDuration;
    }

    public void setMaxDuration(int maxDuration) {
        this.maxDuration = maxDuration;
    }

    public int getMaxCount() {
        return maxCount;
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    public int getMediaType() {
        return mediaType;
    }

    public void setMediaType(int mediaType) {
        this.mediaType = mediaType;
    }

    public boolean isSupportTrim() {
        return supportTrim;
    }

    public void setSupportTrim(boolean supportTrim) {
        this.supportTrim = supportTrim;
    }

    public int getVideoMinAspectRatio() {
        return videoMinAspectRatio;
    }

    public void setVideoMinAspectRatio(int videoMinAspectRatio) {
        this.videoMinAspectRatio = videoMinAspectRatio;
    }

    public int getVideoMaxAspectRatio() {
        return videoMaxAspectRatio;
    }

    public void setVideoMaxAspectRatio(int videoMaxAspectRatio) {
        this.videoMaxAspectRatio = videoMaxAspectRatio;
    }

    /**
     * Converts seconds to milliseconds, then accepts only 1000 <= min < 600000, max <= 600000 and
     * max > min; otherwise both fall back to 3000 and 60000. Example: min 3 and max 60 become 3000
     * and 60000 and pass, while min 0 stays 0 and resets both. It multiplies unconditionally, so
     * the fields must still hold seconds when it runs. Seconds large enough to overflow int wrap
     * before the range check.
     */
    private void checkAndAdjustDuration() {
        setMinDuration(getMinDuration() * 1000);
        setMaxDuration(getMaxDuration() * 1000);
        if (minDuration < 1000 || minDuration >= 600000
          || maxDuration > 600000
          || maxDuration <= minDuration) {
            setMinDuration(3000);
            setMaxDuration(60000);
            // Logs the values after the reset, so the message always shows 3000 and 60000.
            FeatureToggle2.log("media_sdk",
              "相册视频最小时长、最大时长参数有误，已调整为[" + minDuration + "," + maxDuration
                + "]");
        }
    }

    private void checkAndAdjustMaxCount() {
        // Accepted range is 1 to 15 inclusive; 0 or 16 both become 6.
        if (maxCount < 1 || maxCount > 15) {
            setMaxCount(6);
            FeatureToggle2.log("media_sdk",
              "相册最大个数参数有误，已调整为" + maxCount);
        }
    }

    private void checkVideoSize() {
        // Accepts 0 to 60; anything else, negatives included, becomes 0, which means no size
        // limit.
        if (videoMaxSize > 60 || videoMaxSize < 0) {
            setVideoMaxSize(0);
            FeatureToggle2.log("media_sdk",
              "相册设置视频最大大小参数有误，当前调整为没控制视频大小");
        }
    }

    private void checkMediaType() {
        int oldMediaType = mediaType;
        // Resets only when neither low bit is set, e.g. 4 becomes 3 while 5 is kept unchanged.
        if (((mediaType & 1) == 0)
          && ((mediaType & 2) == 0)) {
            mediaType = 3;
            FeatureToggle2.log("media_sdk",
              "SSZMediaAlbumConfig-checkMediaType: oldMediaType = " + oldMediaType
                + " newMediaType: " + mediaType);
        }
    }


    /**
     * Runs the four checks in a fixed order; call it once after all setters, since the duration
     * step rescales on every call.
     */
    public void checkParams() {
        checkAndAdjustDuration();
        checkAndAdjustMaxCount();
        checkVideoSize();
        checkMediaType();
    }

    /**
     * Reads fields in the same order as writeToParcel; changing one side without the other shifts
     * every later value.
     */
    public SSZMediaAlbumConfig(Parcel in) {
        maxCount = in.readInt();
        mediaType = in.readInt();
        minDuration = in.readInt();
        maxDuration = in.readInt();
        albumFolderName = in.readString();
        videoMaxSize = in.readInt();
        // The boolean travels as one byte, non-zero meaning true.
        supportTrim = in.readByte() != 0;
        videoMinAspectRatio = in.readInt();
        videoMaxAspectRatio = in.readInt();
        albumEmptyMediaContent = in.readString();
        albumEmptyVideoContent = in.readString();
        albumEmptyPhotoContent = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(maxCount);
        parcel.writeInt(mediaType);
        parcel.writeInt(minDuration);
        parcel.writeInt(maxDuration);
        parcel.writeString(albumFolderName);
        parcel.writeInt(videoMaxSize);
        parcel.writeByte((byte) (supportTrim ? 1 : 0));
        parcel.writeInt(videoMinAspectRatio);
        parcel.writeInt(videoMaxAspectRatio);
        parcel.writeString(albumEmptyMediaContent);
        parcel.writeString(albumEmptyVideoContent);
        parcel.writeString(albumEmptyPhotoContent);
    }


}
