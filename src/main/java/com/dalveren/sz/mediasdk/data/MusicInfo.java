/*
 * Describes one background music track, from server JSON through Gson or from a local file, and is
 * passed between components as a Parcelable. Identity is musicId alone: equals, hashCode and
 * checkChange compare only that field. Duration and trim times are derived on demand, reading the
 * audio file's length through FeatureToggle2 when no stored duration is present, and
 * trimAudioParams decides the selected start, length and loop offset.
 */
package com.dalveren.sz.mediasdk.data;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.ixtefen.android.appkit.tools.AppTools;
import com.google.gson.annotations.SerializedName;
import com.dalveren.es.R;
import com.dalveren.sz.mediasdk.bgm.trim.TrimAudioParams;
import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2;

import java.io.File;
import java.io.Serializable;

/**
 * Background music info
 */
public class MusicInfo implements Parcelable, Serializable, Cloneable {

    private static final long serialVersionUID = 8270413014375967411L;

    /**
     * Background music id
     */
    @SerializedName("music_id")
    public String musicId;
    /**
     * Music type
     */
    public int type;
    /**
     * Background music source
     */
    public String source;
    /**
     * Background music sign
     */
    public String signer;
    /**
     * Background music title
     */
    public String title;
    /**
     * Background music cover
     */
    public String cover;
    /**
     * Background music url
     */
    public String url;
    /**
     * Background music duration
     */
    public int duration;
    /**
     * Whether background music is original
     */
    public boolean original;
    /**
     * Background music author ID
     */
    @SerializedName("author_id")
    public String authorId;
    /**
     * Background music author name
     */
    @SerializedName("author_name")
    public String authorName;
    /**
     * Whether author is followed
     */
    @SerializedName("is_followed")
    public boolean isFollowed;
    /**
     * Background music state
     */
    public int state;
    /**
     * Background music playing
     */
    public boolean isPlaying;
    /**
     * Background music type
     */
    public int itemType;
    /**
     * Background music local path
     */
    public String musicPath;
    public boolean loading;
    public float volume = 1;
    public boolean hasPlay;
    public boolean isProtocol;
    public String protocolUrl;

    /**
     * Background music from local
     */
    public boolean isLocalMusic;

    /**
     * Background music song id
     */
    public long songid;
    /**
     * Background music album id
     */
    public long albumId;

    /**
     * Background music load cover from url, Whether is successful
     */
    public boolean loadCoverSuccessful;

    /**
     * Trim parameters of the background music
     */
    public TrimAudioParams trimAudioParams;
    public int abitrate;

    /**
     * Default is Integer.MAX_VALUE converted to float; it is parceled and restored like any other
     * value.
     */
    public float loudness = Integer.MAX_VALUE;

    public int durationMs;        //duration of the music duration in Ms
    public String fromSource;
    public int rank = -1;
    public int videos;
    public String md5;

    /**
     * compare new music with old
     */
    public boolean checkChange(MusicInfo newMusic) {
        // A null argument always counts as a change.
        if (newMusic == null) {
            FeatureToggle2.logWarn("media_sdk","MusicInfo-checkChange: input musicInfo is null");
            return true;
        }
        FeatureToggle2.logInfo("media_sdk","MusicInfo-checkChange: musicId = " + this.musicId + " input musicId = " + newMusic.musicId);
        // A null own id also counts as a change, even when the other id is null; otherwise plain
        // string comparison decides.
        return this.musicId == null || !this.musicId.equals(newMusic.musicId);
    }

    public void checkMd5() {
        // Only local tracks with a path get an md5; in every other case the current md5 value is
        // left as it is.
        if (isLocalMusic && !TextUtils.isEmpty(musicPath)) {
            md5 = FeatureToggle2.getFileMd5(musicPath);
        }
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        // Shallow copy except for trimAudioParams, which is cloned, so editing the copy's trim
        // does not affect this object; strings and other references stay shared.
        MusicInfo musicInfo = (MusicInfo) super.clone();
        if(trimAudioParams != null){
            musicInfo.trimAudioParams = (TrimAudioParams)trimAudioParams.clone();
        }
        return musicInfo;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) //determine whether the two reference points to the same object
            return true;
        if (!(obj instanceof MusicInfo)) //check to see whether the type is matched
            return false;
        MusicInfo tempMusicInfo = (MusicInfo) obj;
        // A null musicId makes this object unequal to every other instance, even one with a null
        // id; only the same reference matched earlier.
        if (this.musicId == null) {
            return false;
        } else {
            return this.musicId.equals(tempMusicInfo.musicId);
        }
    }

    public int getDurationMs(){
        // Lazily reads and caches the file's duration when none is stored; if that read yields 0
        // or less, every later call reads the file again.
        if(durationMs <= 0){
            durationMs = (int) FeatureToggle2.getAudioDuration(musicPath);
        }
        return durationMs;
    }

    public String getMusicTitle(){
        if(TextUtils.isEmpty(title)){
            return AppTools.getString(R.string.media_sdk_sound_original_sound) + " - " + authorName;
        }else{
            return title;
        }
    }

    public long getMusicTrimOffsetTime(){
        long result = 0L;
        if(trimAudioParams != null){
            // A negative or zero selection offset becomes 0; a positive one is wrapped by the trim
            // length, e.g. offset 25000 with trim 10000 gives 5000. With no positive trim length
            // the offset is returned unchanged.
            long  offsetTime = (trimAudioParams.getSelectionStartByTrimmerOffsetTime() <= 0) ? 0 : trimAudioParams.getSelectionStartByTrimmerOffsetTime();
            if(offsetTime > 0 && trimAudioParams.getTrimDuration() > 0){
                result = offsetTime % trimAudioParams.getTrimDuration();
            }else {
                result = offsetTime;
            }
        }
        return result;
    }

    public long getTrimEndTime(){
        // Without trimAudioParams this is 0 plus the whole file duration.
        long startTime = getTrimStartTime();
        long trimTime = getTrimTime();
        return startTime + trimTime;
    }

    public long getTrimStartTime(){
        if(trimAudioParams != null){
            return trimAudioParams.getSelectionStart();
        }
        return 0L;
    }

    /**
     * Falls back to the same lazy file-duration lookup as getDurationMs when no trim is set.
     */
    public long getTrimTime(){
        if(trimAudioParams != null){
            return trimAudioParams.getTrimDuration();
        }
        if(durationMs <= 0){
            durationMs = (int) FeatureToggle2.getAudioDuration(musicPath);
        }
        return durationMs;
    }

    @Override
    public int hashCode() {
        return musicId == null ? 0 : musicId.hashCode();
    }

    /**
     * True only for a non-empty path that exists on disk.
     */
    public boolean isMusicFileExists(){
        if(!TextUtils.isEmpty(musicPath)) {
            File file = new File(musicPath);
            if (file.exists()) {
                return true;
            }
        }
        return false;
    }

    public boolean isVaild() {
        // Needs both a non-empty id and a non-empty url.
        return !TextUtils.isEmpty(musicId) && !TextUtils.isEmpty(url);
    }

    @Override
    public String toString() {
        return "MusicInfo{" +
                "musicId='" + musicId + '\'' +
                ", type=" + type +
                ", source='" + source + '\'' +
                ", signer='" + signer + '\'' +
                ", title='" + title + '\'' +
                ", cover='" + cover + '\'' +
                ", url='" + url + '\'' +
                ", duration=" + duration +
                ", original=" + original +
                ", authorId='" + authorId + '\'' +
                ", authorName='" + authorName + '\'' +
                ", isFollowed=" + isFollowed +
                ", state=" + state +
                ", isPlaying=" + isPlaying +
                ", itemType=" + itemType +
                ", musicPath='" + musicPath + '\'' +
                ", isLocalMusic=" + isLocalMusic +
                ", songid=" + songid +
                ", albumId=" + albumId +
                ", loadCoverSuccessful=" + loadCoverSuccessful +
                ", trimAudioParams=" + trimAudioParams +
                ", abitrate=" + abitrate +
                ", volume=" + volume +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order must match the read order in the Parcel constructor exactly; loading,
        // hasPlay, isProtocol and protocolUrl are not written, so a rebuilt object holds their
        // defaults. Booleans travel as bytes 1 or 0.
        dest.writeString(this.musicId);
        dest.writeInt(this.type);
        dest.writeString(this.source);
        dest.writeString(this.signer);
        dest.writeString(this.title);
        dest.writeString(this.cover);
        dest.writeString(this.url);
        dest.writeInt(this.duration);
        dest.writeByte(this.original ? (byte) 1 : (byte) 0);
        dest.writeString(this.authorId);
        dest.writeString(this.authorName);
        dest.writeByte(this.isFollowed ? (byte) 1 : (byte) 0);
        dest.writeInt(this.state);
        dest.writeByte(this.isPlaying ? (byte) 1 : (byte) 0);
        dest.writeInt(this.itemType);
        dest.writeString(this.musicPath);
        dest.writeByte(this.isLocalMusic ? (byte) 1 : (byte) 0);
        dest.writeLong(this.songid);
        dest.writeLong(this.albumId);
        dest.writeByte(this.loadCoverSuccessful ? (byte) 1 : (byte) 0);
        dest.writeParcelable(this.trimAudioParams, flags);
        dest.writeInt(this.abitrate);
        dest.writeFloat(this.volume);
        dest.writeInt(this.durationMs);
        dest.writeString(this.fromSource);
        dest.writeFloat(this.loudness);
        dest.writeInt(this.rank);
        dest.writeInt(this.videos);
        dest.writeString(this.md5);
    }

    public MusicInfo() {
    }

    /**
     * Reads fields in the order writeToParcel wrote them; any non-zero byte restores true.
     */
    public MusicInfo(Parcel in) {
        this.musicId = in.readString();
        this.type = in.readInt();
        this.source = in.readString();
        this.signer = in.readString();
        this.title = in.readString();
        this.cover = in.readString();
        this.url = in.readString();
        this.duration = in.readInt();
        this.original = in.readByte() != 0;
        this.authorId = in.readString();
        this.authorName = in.readString();
        this.isFollowed = in.readByte() != 0;
        this.state = in.readInt();
        this.isPlaying = in.readByte() != 0;
        this.itemType = in.readInt();
        this.musicPath = in.readString();
        this.isLocalMusic = in.readByte() != 0;
        this.songid = in.readLong();
        this.albumId = in.readLong();
        this.loadCoverSuccessful = in.readByte() != 0;
        // TrimAudioParams' class loader is passed so the nested Parcelable can be instantiated.
        this.trimAudioParams = in.readParcelable(TrimAudioParams.class.getClassLoader());
        this.abitrate = in.readInt();
        this.volume = in.readFloat();
        this.durationMs = in.readInt();
        this.fromSource = in.readString();
        this.loudness = in.readFloat();
        this.rank = in.readInt();
        this.videos = in.readInt();
        this.md5 = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Used by Android to rebuild instances and arrays from a Parcel.
     */
    public static final Parcelable.Creator<MusicInfo> CREATOR = new Parcelable.Creator<MusicInfo>() {
        @Override
        public MusicInfo createFromParcel(Parcel source) {
            return new MusicInfo(source);
        }

        @Override
        public MusicInfo[] newArray(int size) {
            return new MusicInfo[size];
        }
    };
}
