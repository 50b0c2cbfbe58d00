/*
 * Parcelable pair of a boolean flag and a template ID passed between components. The no-argument
 * constructor leaves the flag false and the ID null.
 */
package com.dalveren.sz.mediasdk.config;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 模板配置
 */

public class SSZMediaTemplateConfig implements Parcelable {

  private boolean takeInSame;

  /**
   * 模板 id
   */
  private String templateId;

  /**
   * Reads the flag as one byte, where non-zero means true, then the ID, matching writeToParcel's
   * order.
   */
  public SSZMediaTemplateConfig(Parcel in) {
    takeInSame = in.readByte() != 0;
    templateId = in.readString();
  }

  public static final Creator<SSZMediaTemplateConfig> CREATOR = new Creator<SSZMediaTemplateConfig>() {
    @Override
    public SSZMediaTemplateConfig createFromParcel(Parcel in) {
      return new SSZMediaTemplateConfig(in);
    }

    @Override
    public SSZMediaTemplateConfig[] newArray(int size) {
      return new SSZMediaTemplateConfig[size];
    }
  };

  public SSZMediaTemplateConfig() {
  }

  public boolean isTakeInSame() {
    return takeInSame;
  }

  public void setTakeInSame(boolean takeInSame) {
    this.takeInSame = takeInSame;
  }

  public String getTemplateId() {
    return templateId;
  }

  public void setTemplateId(String templateId) {
    this.templateId = templateId;
  }

  /**
   * Equivalent to the no-argument constructor followed by both setters.
   */
  public SSZMediaTemplateConfig(boolean takeInSame, String templateId) {
    this.takeInSame = takeInSame;
    this.templateId = templateId;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // The flag is written as 1 or 0 so the Parcel constructor's non-zero test restores it.
    dest.writeByte((byte) (takeInSame ? 1 : 0));
    dest.writeString(templateId);
  }
}
