/*
 * Describes the media chosen as a gallery background: a media type, the local media item, an
 * optional trim range and a loop flag, passed by Parcel or Java serialization. Most getters first
 * call isValid, which requires a media item with a non-empty path. Video size and frame rate are
 * read from the item. When the item lacks them, they are probed from the file and written back
 * into it.
 */
package com.dalveren.sz.mediasdk.data;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Pair;

import com.dalveren.sz.mediasdk.MediaSdkUtils;
import com.dalveren.sz.mediasdk.media.MediaInfo;
import com.dalveren.sz.mediasdk.media.SSZLocalMedia;
import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2;

import java.io.File;
import java.io.Serializable;

public class SSZMediaGalleryBgInfo implements Parcelable,Serializable {
    private static final long serialVersionUID = 6618425411886824100L;
    /**
     * isLoop is parcelled, so an unparcelled copy keeps the sender's value.
     */
    private boolean isLoop = true;
    private int mediaType;
    private SSZLocalMedia localMedia;
    private SSZTrimmerEntity trimmerEntity;

    public SSZMediaGalleryBgInfo(int mediaType) {
        this.mediaType = mediaType;
    }

    /**
     * Videos get a custom video: URI carrying the path and id, as in video:/a/b.mp4?id=7. Other
     * media use the file URI built by FeatureToggle2.toFileUri. Returns null when isValid fails.
     */
    public Uri getAlbumCoverUri(){
        if(!isValid()){
            return null;
        }
        if(localMedia.isVideo()){
            return Uri.parse("video:" + localMedia.getPath() + "?id=" + localMedia.getId());
        }
        return Uri.parse(FeatureToggle2.toFileUri(localMedia.getPath()));
    }

    /**
     * Narrows the trimmer's end time to int and returns 0 when there is no trimmer. getStartTime
     * follows the same rule.
     */
    public int getEndTime() {
        return trimmerEntity!=null?(int)trimmerEntity.getVideoEndTime():0;
    }

    public SSZLocalMedia getLocalMedia() {
        return localMedia;
    }

    public int getMediaType() {
        return mediaType;
    }

    /**
     * Returns width, then height, from the media item, despite the local names. The file is probed
     * only when both are at most zero; if just one is positive, the pair is returned as is. Probed
     * values are saved on localMedia, so later calls skip the probe.
     */
    public Pair<Integer, Integer> getMediaWHPair() {
        if (!isValid()||!isVideo()) {
            return null;
        }
        int longSize = localMedia.getRealWidth();
        int shortSize = localMedia.getRealHeight();
        if(longSize<=0&&shortSize<=0){
            MediaInfo mediaInfo = MediaSdkUtils.getMediaInfo(FeatureToggle2.normalizePath(getPath()));
            longSize = mediaInfo.width;
            shortSize = mediaInfo.height;
            localMedia.setRealWidth(longSize);
            localMedia.setRealHeight(shortSize);
        }
        return new Pair<>(longSize,shortSize);
    }

    public String getPath() {
        return localMedia!=null?localMedia.getPath():"";
    }

    public int getStartTime() {
        return trimmerEntity!=null?(int)trimmerEntity.getVideoStartTime():0;
    }

    public SSZTrimmerEntity getTrimmerEntity() {
        return trimmerEntity;
    }

    /**
     * A non-positive fps triggers a probe of the file. The probed frame rate is stored on
     * localMedia and then returned through getFps.
     */
    public int getVideoFps() {
        if (!isValid()||!isVideo()) {
            return 0;
        }
        if(localMedia.getFps()<=0){
            MediaInfo mediaInfo = MediaSdkUtils.getMediaInfo(FeatureToggle2.normalizePath(getPath()));
            localMedia.setFps(mediaInfo.frameRate);
        }
        return localMedia.getFps();
    }

    public boolean isLoop() {
        return isLoop;
    }

    /**
     * Adds a disk existence check on top of isValid.
     */
    public boolean isMediaFileExists(){
        if(!isValid()){
            return false;
        }
        return new File(localMedia.getPath()).exists();
    }

    public boolean isValid() {
        return localMedia!=null&&!TextUtils.isEmpty(localMedia.getPath());
    }

    public boolean isVideo() {
        if(!isValid()){
            return false;
        }
        return localMedia.isVideo();
    }

    public void setLocalMedia(SSZLocalMedia localMedia) {
        this.localMedia = localMedia;
    }

    public void setLoop(boolean loop) {
        isLoop = loop;
    }

    public void setMediaType(int mediaType) {
        this.mediaType = mediaType;
    }

    public void setTrimmerEntity(SSZTrimmerEntity trimmerEntity) {
        this.trimmerEntity = trimmerEntity;
    }


    public static final Creator<SSZMediaGalleryBgInfo> CREATOR = new Creator<SSZMediaGalleryBgInfo>() {
        @Override
        public SSZMediaGalleryBgInfo createFromParcel(Parcel in) {
            return new SSZMediaGalleryBgInfo(in);
        }

        @Override
        public SSZMediaGalleryBgInfo[] newArray(int size) {
            return new SSZMediaGalleryBgInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes mediaType, localMedia, trimmerEntity, then isLoop; the Parcel constructor reads them
     * in the same order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mediaType);
        dest.writeParcelable(localMedia, flags);
        dest.writeSerializable(trimmerEntity);
        dest.writeByte((byte) (isLoop ? 1 : 0));
    }

    /**
     * The trimmer entity is read with readSerializable and cast, so it must have been written with
     * writeSerializable, as writeToParcel does.
     */
    public SSZMediaGalleryBgInfo(Parcel in) {
        mediaType = in.readInt();
        localMedia = in.readParcelable(SSZLocalMedia.class.getClassLoader());
        trimmerEntity = (SSZTrimmerEntity) in.readSerializable();
        isLoop = in.readByte() != 0;
    }
}
