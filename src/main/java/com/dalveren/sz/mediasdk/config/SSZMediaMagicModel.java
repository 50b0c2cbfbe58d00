/*
 * Holds one magic effect entry that Gson fills from JSON keys such as tabid, uuid and zip_url,
 * with magicType and musicId read under their own field names. It can also be passed between
 * components as a Parcelable or written with Java serialization. Identity is the effect ID alone:
 * equals and hashCode ignore every other field, so two entries with the same ID but different URLs
 * collapse into one in a set or map. isVaild gates use on four required fields, and shallowCopy
 * overwrites this instance from another in place.
 */
package com.dalveren.sz.mediasdk.config;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Magic 特效 model 配置
 */

public class SSZMediaMagicModel implements Parcelable, Serializable {

  /**
   * 特效系列 ID
   */
  @SerializedName("tabid")
  private String magicTabId;

  /**
   * 特效 ID
   */
  @SerializedName("uuid")
  private String magicId;

  /**
   * 特效名称
   */
  @SerializedName("name")
  private String magicName;

  /**
   * 特效封面 URL
   */
  @SerializedName("image_url")
  private String magicCoverUrl;

  /**
   * 特效包下载 URL
   */
  @SerializedName("zip_url")
  private String magicZipUrl;

  /**
   * 特效包下载 MD5
   */
  @SerializedName("zip_md5")
  private String magicZipMD5;

  /**
   * 创作者 ID
   */
  @SerializedName("creator_id")
  private String creatorId;

  /**
   * 特效类型
   */
  private int magicType;

  /**
   * 音乐 ID
   */
  private String musicId;

  /**
   * Fixed so that serialized instances stay readable while the class shape stays compatible;
   * changing it makes previously serialized objects fail to deserialize with
   * InvalidClassException.
   */
  private static final long serialVersionUID = -5633616544516440189L;

  /**
   * Reads fields in exactly the order writeToParcel writes them: seven strings, the int type, then
   * the music ID. Reordering either side without the other shifts every later value.
   */
  public SSZMediaMagicModel(Parcel in) {
    magicTabId = in.readString();
    magicId = in.readString();
    magicName = in.readString();
    magicCoverUrl = in.readString();
    magicZipUrl = in.readString();
    magicZipMD5 = in.readString();
    creatorId = in.readString();
    magicType = in.readInt();
    musicId = in.readString();
  }

  /**
   * Required by the Parcelable contract; the platform looks up this static field to rebuild single
   * instances and arrays.
   */
  public static final Creator<SSZMediaMagicModel> CREATOR = new Creator<SSZMediaMagicModel>() {
    @Override
    public SSZMediaMagicModel createFromParcel(Parcel in) {
      return new SSZMediaMagicModel(in);
    }

    @Override
    public SSZMediaMagicModel[] newArray(int size) {
      return new SSZMediaMagicModel[size];
    }
  };

  public SSZMediaMagicModel() {
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    SSZMediaMagicModel that = (SSZMediaMagicModel) o;
    // Only magicId decides equality, in line with hashCode; two models with the same uuid but
    // different zip URLs are equal.
    return stringEquals(magicId, that.magicId);
  }

  /**
   * Null-tolerant comparison: both null counts as equal, and null against non-null is unequal in
   * either order.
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
    // A null ID hashes to 0, consistent with stringEquals treating two null IDs as equal.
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

  public String getMagicCoverUrl() {
    return magicCoverUrl;
  }

  public void setMagicCoverUrl(String magicCoverUrl) {
    this.magicCoverUrl = magicCoverUrl;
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

  public String getCreatorId() {
    return creatorId;
  }

  public void setCreatorId(String creatorId) {
    this.creatorId = creatorId;
  }

  public int getMagicType() {
    return magicType;
  }

  public void setMagicType(int magicType) {
    this.magicType = magicType;
  }

  public String getMusicId() {
    return musicId;
  }

  public void setMusicId(String musicId) {
    this.musicId = musicId;
  }

  /**
   * Requires a non-empty ID, series ID, package URL and package MD5; name, cover URL, creator,
   * type and music ID are not checked. A null or an empty string in any of the four makes the
   * entry invalid.
   */
  public boolean isVaild() {
    return !TextUtils.isEmpty(magicId) &&
        !TextUtils.isEmpty(magicTabId) &&
        !TextUtils.isEmpty(magicZipUrl) &&
        !TextUtils.isEmpty(magicZipMD5);
  }

  /**
   * A null argument leaves this instance untouched. All nine fields are copied, including
   * magicType and musicId; strings are shared as references, not duplicated.
   */
  public void shallowCopy(SSZMediaMagicModel magic) {
    if (magic != null) {
      this.magicTabId = magic.getMagicTabId();
      this.magicId = magic.getMagicId();
      this.magicName = magic.getMagicName();
      this.magicCoverUrl = magic.getMagicCoverUrl();
      this.magicZipUrl = magic.getMagicZipUrl();
      this.magicZipMD5 = magic.getMagicZipMD5();
      this.creatorId = magic.getCreatorId();
      this.magicType = magic.getMagicType();
      this.musicId = magic.getMusicId();
    }
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // Write order must stay in step with the Parcel constructor.
    dest.writeString(magicTabId);
    dest.writeString(magicId);
    dest.writeString(magicName);
    dest.writeString(magicCoverUrl);
    dest.writeString(magicZipUrl);
    dest.writeString(magicZipMD5);
    dest.writeString(creatorId);
    dest.writeInt(magicType);
    dest.writeString(musicId);
  }
}
