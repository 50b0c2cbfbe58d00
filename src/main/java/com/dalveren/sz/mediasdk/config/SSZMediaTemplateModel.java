/*
 * Describes one template entry: its ID, package URL and MD5, preview video and cover URLs, name,
 * description, creator, media type and vendor type information. It moves between components as a
 * Parcelable. Equality and hash depend on templateId alone. getVendorTypes resolves between the
 * string vendorTypes and the single int vendorType, preferring the string whenever it is
 * non-empty.
 */
package com.dalveren.sz.mediasdk.config;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 模板配置
 */

public class SSZMediaTemplateModel implements Parcelable {

  /**
   * 模板 id
   */
  private String templateId;

  /**
   * 模板包下载 URL
   */
  private String fileUrl;

  /**
   * 模板包 md5
   */
  private String fileMd5;

  private String videoUrl;

  /**
   * 模板封面 URL
   */
  private String coverUrl;

  private String templateName;

  private String desc;

  private String creatorId;

  private int mediaType;

  private int vendorType;

  private String vendorTypes;

  public SSZMediaTemplateModel() {
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    SSZMediaTemplateModel that = (SSZMediaTemplateModel) o;
    // Other fields are ignored, so entries that share an ID but differ in URLs compare equal.
    return stringEquals(templateId, that.templateId);
  }

  /**
   * Null-tolerant: both null counts as equal, and one null alone is unequal.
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
    // A null ID hashes to 0, consistent with equals treating two null IDs as equal.
    return templateId != null ? templateId.hashCode() : 0;
  }

  public String getTemplateId() {
    return templateId;
  }

  public void setTemplateId(String templateId) {
    this.templateId = templateId;
  }

  public String getFileUrl() {
    return fileUrl;
  }

  public void setFileUrl(String fileUrl) {
    this.fileUrl = fileUrl;
  }

  public String getFileMd5() {
    return fileMd5;
  }

  public void setFileMd5(String fileMd5) {
    this.fileMd5 = fileMd5;
  }

  public String getVideoUrl() {
    return videoUrl;
  }

  public void setVideoUrl(String videoUrl) {
    this.videoUrl = videoUrl;
  }

  public String getCoverUrl() {
    return coverUrl;
  }

  public void setCoverUrl(String coverUrl) {
    this.coverUrl = coverUrl;
  }

  public String getTemplateName() {
    return templateName;
  }

  public void setTemplateName(String templateName) {
    this.templateName = templateName;
  }

  public String getDesc() {
    return desc;
  }

  public void setDesc(String desc) {
    this.desc = desc;
  }

  public String getCreatorId() {
    return creatorId;
  }

  public void setCreatorId(String creatorId) {
    this.creatorId = creatorId;
  }

  public int getMediaType() {
    return mediaType;
  }

  public void setMediaType(int mediaType) {
    this.mediaType = mediaType;
  }

  public int getVendorType() {
    return vendorType;
  }

  public void setVendorType(int vendorType) {
    this.vendorType = vendorType;
  }

  /**
   * Computed on every call rather than stored. For example, vendorTypes null or "" with vendorType
   * 3 gives "3", while vendorTypes "4" is returned unchanged. With neither field set the result is
   * "0", from the int default.
   */
  public String getVendorTypes() {
    // Runs before the branch on every read, passing both vendor values in its message.
    FeatureToggle2.i("media_sdk","Template type info : vendor_types = " + this.vendorTypes + " ; vendor_type = " + this.vendorType);
    if (this.vendorTypes == null || this.vendorTypes.isEmpty()) {
      return String.valueOf(this.vendorType);
    } else {
      return this.vendorTypes;
    }
  }

  /**
   * Setting an empty string makes getVendorTypes fall back to vendorType again.
   */
  public void setVendorTypes(String vendorTypes) {
    this.vendorTypes = vendorTypes;
  }

  /**
   * SOURCE retention keeps this annotation for compile-time checks only; it is absent from
   * compiled classes. Its constants 1 to 5 name int codes for vendorType.
   */
  @Retention(RetentionPolicy.SOURCE)
  public @interface VendorType {

    int AE = 1;
    int MMU_BODY = 2;
    int MMU_HEAD = 3;
    int MMU_MORPH = 4;
    int MMU_FACE_SWAP = 5;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  /**
   * Field order here must match the Parcel constructor. vendorTypes is written raw rather than as
   * the resolved getVendorTypes value, so the fallback is evaluated again after unparceling.
   */
  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(templateId);
    dest.writeString(fileUrl);
    dest.writeString(fileMd5);
    dest.writeString(videoUrl);
    dest.writeString(coverUrl);
    dest.writeString(templateName);
    dest.writeString(desc);
    dest.writeString(creatorId);
    dest.writeInt(mediaType);
    dest.writeInt(vendorType);
    dest.writeString(vendorTypes);
  }

  /**
   * Mirrors writeToParcel: eight strings, two ints, then vendorTypes.
   */
  public SSZMediaTemplateModel(Parcel in) {
    templateId = in.readString();
    fileUrl = in.readString();
    fileMd5 = in.readString();
    videoUrl = in.readString();
    coverUrl = in.readString();
    templateName = in.readString();
    desc = in.readString();
    creatorId = in.readString();
    mediaType = in.readInt();
    vendorType = in.readInt();
    vendorTypes = in.readString();
  }

  public static final Creator<SSZMediaTemplateModel> CREATOR = new Creator<SSZMediaTemplateModel>() {
    @Override
    public SSZMediaTemplateModel createFromParcel(Parcel in) {
      return new SSZMediaTemplateModel(in);
    }

    @Override
    public SSZMediaTemplateModel[] newArray(int size) {
      return new SSZMediaTemplateModel[size];
    }
  };
}
