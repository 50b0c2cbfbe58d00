/*
 * Carries music-picker settings between components as a Parcelable: tab types, whether audio
 * splitting is offered, a tip duration, the duration bounds for locally added music, a nested
 * same-music config and two URLs. Field defaults apply only to the no-argument constructor. The
 * Parcel constructor replaces every field with what writeToParcel wrote, so values survive a round
 * trip.
 */
package com.dalveren.sz.mediasdk.config;

import android.os.Parcel;
import android.os.Parcelable;

public class SSZMediaMusicConfig implements Parcelable {

  /**
   * Defaults to a single tab type 0 when the object is built with the no-argument constructor.
   */
  private int[] tabTypes = {0};

  private boolean supportSpliteAudio;

  private int tipDuration;

  /**
   * 本地添加音乐的最小时长，单位 ： s
   */
  private int localMusicMinDuration = 3;
  /**
   * 本地添加音乐的最大时长，单位 ： s
   */
  private int localMusicMaxDuration = 60 * 60;

  private SSZSameMusicConfig sameMusicConfig;

  private String authorizationProtocolUrl;

  private String communityGuidelinesUrl;

  /**
   * Read order must match writeToParcel: int array, boolean byte, three ints, the nested
   * Parcelable, then two strings.
   */
  public SSZMediaMusicConfig(Parcel in) {
    tabTypes = in.createIntArray();
    // Booleans travel as one byte, 1 for true and 0 for false, matching writeToParcel.
    supportSpliteAudio = in.readByte() != 0;
    tipDuration = in.readInt();
    localMusicMinDuration = in.readInt();
    localMusicMaxDuration = in.readInt();
    // Uses SSZSameMusicConfig's own class loader so the nested type can be resolved when
    // unparceling; a null written by writeParcelable reads back as null.
    sameMusicConfig = in.readParcelable(SSZSameMusicConfig.class.getClassLoader());
    authorizationProtocolUrl = in.readString();
    communityGuidelinesUrl = in.readString();
  }

  public static final Creator<SSZMediaMusicConfig> CREATOR = new Creator<SSZMediaMusicConfig>() {
    @Override
    public SSZMediaMusicConfig createFromParcel(Parcel in) {
      return new SSZMediaMusicConfig(in);
    }

    @Override
    public SSZMediaMusicConfig[] newArray(int size) {
      return new SSZMediaMusicConfig[size];
    }
  };

  public SSZMediaMusicConfig() {
  }

  public String getAuthorizationProtocolUrl() {
    return authorizationProtocolUrl;
  }

  public void setAuthorizationProtocolUrl(String authorizationProtocolUrl) {
    this.authorizationProtocolUrl = authorizationProtocolUrl;
  }

  public int getLocalMusicMinDuration() {
    return localMusicMinDuration;
  }

  /**
   * Nothing checks that the minimum stays below the maximum. The defaults span 3 to 3600 seconds
   * (60 * 60).
   */
  public void setLocalMusicMinDuration(int localMusicMinDuration) {
    this.localMusicMinDuration = localMusicMinDuration;
  }

  public int getLocalMusicMaxDuration() {
    return localMusicMaxDuration;
  }

  public void setLocalMusicMaxDuration(int localMusicMaxDuration) {
    this.localMusicMaxDuration = localMusicMaxDuration;
  }

  /**
   * Returns the stored array itself, so a caller writing into it changes this config.
   */
  public int[] getTabTypes() {
    return tabTypes;
  }

  public void setTabTypes(int[] tabTypes) {
    this.tabTypes = tabTypes;
  }

  public boolean isSupportSpliteAudio() {
    return supportSpliteAudio;
  }

  public void setSupportSpliteAudio(boolean supportSpliteAudio) {
    this.supportSpliteAudio = supportSpliteAudio;
  }

  public int getTipDuration() {
    return tipDuration;
  }

  public void setTipDuration(int tipDuration) {
    this.tipDuration = tipDuration;
  }

  public String getCommunityGuidelinesUrl() {
    return communityGuidelinesUrl;
  }

  public void setCommunityGuidelinesUrl(String communityGuidelinesUrl) {
    this.communityGuidelinesUrl = communityGuidelinesUrl;
  }

  public SSZSameMusicConfig getSameMusicConfig() {
    return sameMusicConfig;
  }

  public void setSameMusicConfig(
      SSZSameMusicConfig sameMusicConfig) {
    this.sameMusicConfig = sameMusicConfig;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // A null tabTypes array is written as null and read back as null by createIntArray.
    dest.writeIntArray(tabTypes);
    dest.writeByte((byte) (supportSpliteAudio ? 1 : 0));
    dest.writeInt(tipDuration);
    dest.writeInt(localMusicMinDuration);
    dest.writeInt(localMusicMaxDuration);
    dest.writeParcelable(sameMusicConfig, flags);
    dest.writeString(authorizationProtocolUrl);
    dest.writeString(communityGuidelinesUrl);
  }
}
