/*
 * Holds one applied transition effect: the entity, a start/end pair and a video start/end pair in
 * milliseconds. It can be parceled or Java-serialized, and both routes carry the entity and the
 * four times. The source link and request flag are transient and not parceled, so either route
 * resets them. Equality and hashing look only at the video times and the entity.
 */
package com.dalveren.sz.mediasdk.effects;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class SSZTransitionEffectData implements Parcelable, Serializable {
  private static final long serialVersionUID = 8009352764358342219L;
  private SSZTransitionEffectEntity effectEntity;
  /**
   * The three-argument constructor copies the start and end into the video times, while the
   * five-argument one lets the two pairs differ.
   */
  private long startMillTime;
  private long endMillTime;

  private long videoStartMillTime;
  private long videoEndMillTime;

  private transient SSZTransitionEffectData sourceEffectData;

  private transient boolean hasRequestResult;

  /**
   * Copies the entity reference and all four times, so the new object shares the same entity. It
   * starts with no source link and hasRequestResult false.
   */
  public SSZTransitionEffectData(SSZTransitionEffectData data) {
    this.effectEntity = data.getEffectEntity();
    this.startMillTime = data.getStartMillTime();
    this.endMillTime = data.getEndMillTime();
    this.videoStartMillTime = data.getVideoStartMillTime();
    this.videoEndMillTime = data.getVideoEndMillTime();
  }

  public SSZTransitionEffectData(
      SSZTransitionEffectEntity transitionEffectModel, long startMillTime, long endMillTime) {
    this.effectEntity = transitionEffectModel;
    this.startMillTime = startMillTime;
    this.endMillTime = endMillTime;
    this.videoStartMillTime = startMillTime;
    this.videoEndMillTime = endMillTime;
  }

  public SSZTransitionEffectData(
      SSZTransitionEffectEntity transitionEffectModel, long startMillTime, long endMillTime,
      long videoStartMillTime, long videoEndMillTime) {
    this.effectEntity = transitionEffectModel;
    this.startMillTime = startMillTime;
    this.endMillTime = endMillTime;
    this.videoStartMillTime = videoStartMillTime;
    this.videoEndMillTime = videoEndMillTime;
  }

  /**
   * Reads in exactly the order writeToParcel writes: entity, start, end, video start, video end.
   * Changing one side alone breaks unparceling.
   */
  public SSZTransitionEffectData(Parcel in) {
    effectEntity = in.readParcelable(SSZTransitionEffectEntity.class.getClassLoader());
    startMillTime = in.readLong();
    endMillTime = in.readLong();
    videoStartMillTime = in.readLong();
    videoEndMillTime = in.readLong();
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeParcelable(effectEntity, flags);
    dest.writeLong(startMillTime);
    dest.writeLong(endMillTime);
    dest.writeLong(videoStartMillTime);
    dest.writeLong(videoEndMillTime);
  }

  @Override
  public int describeContents() {
    return 0;
  }

  public static final Creator<SSZTransitionEffectData> CREATOR =
      new Creator<SSZTransitionEffectData>() {
        @Override
        public SSZTransitionEffectData createFromParcel(Parcel in) {
          return new SSZTransitionEffectData(in);
        }

        @Override
        public SSZTransitionEffectData[] newArray(int size) {
          return new SSZTransitionEffectData[size];
        }
      };

  public SSZTransitionEffectEntity getEffectEntity() {
    return effectEntity;
  }

  /**
   * Returns an empty string rather than null when no entity is set.
   */
  public String getEffectId() {
    return effectEntity != null ? effectEntity.getEffectId() : "";
  }

  public long getStartMillTime() {
    return startMillTime;
  }

  public long getEndMillTime() {
    return endMillTime;
  }

  public long getVideoStartMillTime() {
    return videoStartMillTime;
  }

  public long getVideoEndMillTime() {
    return videoEndMillTime;
  }

  public SSZTransitionEffectData getSourceEffectData() {
    return sourceEffectData;
  }

  public boolean isHasRequestResult() {
    return hasRequestResult;
  }

  public void setHasRequestResult(boolean hasRequestResult) {
    this.hasRequestResult = hasRequestResult;
  }

  public void setEffectEntity(SSZTransitionEffectEntity effectEntity) {
    this.effectEntity = effectEntity;
  }

  public void setStartMillTime(long startMillTime) {
    this.startMillTime = startMillTime;
  }

  public void setEndMillTime(long endMillTime) {
    this.endMillTime = endMillTime;
  }

  public void setVideoStartMillTime(long videoStartMillTime) {
    this.videoStartMillTime = videoStartMillTime;
  }

  public void setVideoEndMillTime(long videoEndMillTime) {
    this.videoEndMillTime = videoEndMillTime;
  }

  public void setSourceEffectData(
      SSZTransitionEffectData sourceEffectData) {
    this.sourceEffectData = sourceEffectData;
  }

  @Override
  public String toString() {
    return "SSZTransitionEffectData{" +
            "effectEntity=" + effectEntity +
            ", startMillTime=" + startMillTime +
            ", endMillTime=" + endMillTime +
            ", videoStartMillTime=" + videoStartMillTime +
            ", videoEndMillTime=" + videoEndMillTime +
            '}';
  }

  /**
   * Two spans with equal video times and equal entities are equal even when their start and end
   * times differ. hashCode uses the same three fields, so hashed collections stay consistent.
   */
  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    SSZTransitionEffectData that = (SSZTransitionEffectData) o;
    return videoStartMillTime == that.videoStartMillTime &&
            videoEndMillTime == that.videoEndMillTime &&
            (effectEntity == null ? that.effectEntity == null
                : effectEntity.equals(that.effectEntity));
  }

  @Override
  public int hashCode() {
    // Folds each long into an int by XOR of its two halves, then combines them with the usual 31
    // multiplier; a null entity contributes 0.
    int result = (int) (videoStartMillTime ^ (videoStartMillTime >>> 32));
    result = 31 * result + (int) (videoEndMillTime ^ (videoEndMillTime >>> 32));
    result = 31 * result + (effectEntity != null ? effectEntity.hashCode() : 0);
    return result;
  }
}
