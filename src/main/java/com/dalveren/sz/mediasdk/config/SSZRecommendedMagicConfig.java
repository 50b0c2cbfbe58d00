/*
 * Holds a recommended magic effect: series ID, effect ID, name, thumbnail URL, package URL and
 * MD5, type and pop-up text. It is passed as a Parcelable or through Java serialization. As in
 * SSZMediaMagicModel, equality and hash rest on magicId only. Unlike that class it has no Gson key
 * annotations, no validity check and no copy method.
 */
package com.dalveren.sz.mediasdk.config;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * 推荐的特效需要的信息 model 配置
 */

public class SSZRecommendedMagicConfig implements Parcelable, Serializable {

  /**
   * 特效系列 ID
   */
  private String magicTabId;

  /**
   * 特效 ID
   */
  private String magicId;

  /**
   * 特效名称
   */
  private String magicName;

  /**
   * 图片 URL
   */
  private String magicThumbnailUrl;

  /**
   * 特效包下载 URL
   */
  private String magicZipUrl;

  /**
   * 特效包下载 MD5
   */
  private String magicZipMD5;

  /**
   * 特效类型
   */
  private int magicType;

  private String popContent;

  /**
   * Reads six strings, the int type, then popContent, in the same order writeToParcel writes them.
   * A change to either side must be made to the other as well.
   */
  public SSZRecommendedMagicConfig(Parcel in) {
    magicTabId = in.readString();
    magicId = in.readString();
    magicName = in.readString();
    magicThumbnailUrl = in.readString();
    magicZipUrl = in.readString();
    magicZipMD5 = in.readString();
    magicType = in.readInt();
    popContent = in.readString();
  }

  /**
   * Static CREATOR is the field the Parcelable mechanism looks up to rebuild instances and arrays.
   */
  public static final Creator<SSZRecommendedMagicConfig> CREATOR = new Creator<SSZRecommendedMagicConfig>() {
    @Override
    public SSZRecommendedMagicConfig createFromParcel(Parcel in) {
      return new SSZRecommendedMagicConfig(in);
    }

    @Override
    public SSZRecommendedMagicConfig[] newArray(int size) {
      return new SSZRecommendedMagicConfig[size];
    }
  };

  public SSZRecommendedMagicConfig() {
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    SSZRecommendedMagicConfig that = (SSZRecommendedMagicConfig) o;
    // Two configs with the same magicId are equal even if their thumbnail, package or pop-up text
    // differ, so a HashSet keeps only the first one added.
    return stringEquals(magicId, that.magicId);
  }

  /**
   * Both null counts as equal; a null on one side alone is unequal.
   */
  private boolean stringEquals(String first, String second) {
    if (first == null && second == null) {
      return true;
    }
    if (first != null) {
      return first.equals(second);
    }
    return false;
  }

  @Override
  public int hashCode() {
    // A null ID hashes to 0, matching the equals rule for two null IDs.
    return magicId != null ? magicId.hashCode() : 0;
  }

  public String getMagicTabId() {
    return magicTabId;
  }

  public void setMagicTabId(String magicTabId) {
    this.magicTabId = magicTabId;
  }

  public String getMagicId() {
    return magicId;
  }

  public void setMagicId(String magicId) {
    this.magicId = magicId;
  }

  public String getMagicName() {
    return magicName;
  }

  public void setMagicName(String magicName) {
    this.magicName = magicName;
  }

  public String getMagicThumbnailUrl() {
    return magicThumbnailUrl;
  }

  public void setMagicThumbnailUrl(String magicThumbnailUrl) {
    this.magicThumbnailUrl = magicThumbnailUrl;
  }

  public String getMagicZipUrl() {
    return magicZipUrl;
  }

  public void setMagicZipUrl(String magicZipUrl) {
    this.magicZipUrl = magicZipUrl;
  }

  public String getMagicZipMD5() {
    return magicZipMD5;
  }

  public void setMagicZipMD5(String magicZipMD5) {
    this.magicZipMD5 = magicZipMD5;
  }

  public int getMagicType() {
    return magicType;
  }

  public void setMagicType(int magicType) {
    this.magicType = magicType;
  }

  public String getPopContent() {
    return popContent;
  }

  public void setPopContent(String popContent) {
    this.popContent = popContent;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // Order must match the Parcel constructor, with magicType as the only int, between magicZipMD5
    // and popContent.
    dest.writeString(magicTabId);
    dest.writeString(magicId);
    dest.writeString(magicName);
    dest.writeString(magicThumbnailUrl);
    dest.writeString(magicZipUrl);
    dest.writeString(magicZipMD5);
    dest.writeInt(magicType);
    dest.writeString(popContent);
  }
}
