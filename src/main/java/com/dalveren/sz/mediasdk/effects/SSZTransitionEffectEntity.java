/*
 * Wraps a transition effect model with a download state and a local resource path. The id, name,
 * cover image and file name accessors all read the model. The path builders join effectPath with
 * the subfolder whose screen ratio best matches a given width and height. Parceling carries the
 * state, the path and the model.
 */
package com.dalveren.sz.mediasdk.effects;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.dalveren.sz.mediasdk.data.SSZTransitionEffectModel;
import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2;

import java.io.File;
import java.io.Serializable;

public class SSZTransitionEffectEntity implements Parcelable, Serializable {

  private static final long serialVersionUID = 8810314013011621986L;

  private SSZTransitionEffectModel transitionEffectModel;

  /**
   * The model constructor does not set it, so it stays 0 until setState is called.
   */
  private int state;

  private String effectPath;


  public SSZTransitionEffectEntity(SSZTransitionEffectModel transitionEffectModel) {
    this.transitionEffectModel = transitionEffectModel;
  }

  /**
   * The order must match writeToParcel: state, path, then model.
   */
  public SSZTransitionEffectEntity(Parcel in) {
    state = in.readInt();
    effectPath = in.readString();
    transitionEffectModel = in.readParcelable(SSZTransitionEffectModel.class.getClassLoader());
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeInt(state);
    dest.writeString(effectPath);
    dest.writeParcelable(transitionEffectModel, flags);
  }

  @Override
  public int describeContents() {
    return 0;
  }

  public static final Creator<SSZTransitionEffectEntity> CREATOR = new Creator<SSZTransitionEffectEntity>() {
    @Override
    public SSZTransitionEffectEntity createFromParcel(Parcel in) {
      return new SSZTransitionEffectEntity(in);
    }

    @Override
    public SSZTransitionEffectEntity[] newArray(int size) {
      return new SSZTransitionEffectEntity[size];
    }
  };

  public int getState() {
    return state;
  }

  public String getEffectPath() {
    return effectPath;
  }


  public void setState(int state) {
    this.state = state;
  }


  public SSZTransitionEffectModel getTransitionEffectModel() {
    return transitionEffectModel;
  }

  public void setTransitionEffectModel(
      SSZTransitionEffectModel transitionEffectModel) {
    this.transitionEffectModel = transitionEffectModel;
  }

  public void setEffectPath(String effectPath) {
    this.effectPath = effectPath;
  }

  /**
   * These accessors use the model without a null check, so the entity needs a model before they
   * are called.
   */
  public String getEffectId() {
    return transitionEffectModel.getEffectId();
  }

  /**
   * Returns the text after the last slash in the zip URL; for example "a/b/c.zip" gives "c.zip",
   * and a URL without a slash gives an empty string.
   */
  public String getFileName() {
    return transitionEffectModel.getEffectZipUrl().contains("/") ?
        transitionEffectModel.getEffectZipUrl()
            .substring(transitionEffectModel.getEffectZipUrl().lastIndexOf("/") + 1) : "";
  }

  public String getName() {
    return transitionEffectModel.getEffectName();
  }


  public String getImageUrl() {
    return transitionEffectModel.getEffectCoverUrl();
  }

  public String getEffectResPath(int width, int height) {
    // findClosestRatio is given the current effectPath. With no match, or a match whose folder
    // name is empty, the bare effectPath is returned.
    TransitionEffectUtils.TransitionEffectScreenRatio folderName = TransitionEffectUtils.findClosestRatio(width, height, effectPath, false);
    String folder = "";
    if (folderName != null) {
      folder = folderName.folderName;
    }

    return FeatureToggle2.isEmpty(folder) ? effectPath :effectPath+ File.separator+folder;
  }

  public String getEffectJsonPath(int width, int height){
    TransitionEffectUtils.TransitionEffectScreenRatio folderName = TransitionEffectUtils.findClosestRatio(width, height, effectPath, false);
    String folder = "";
    if (folderName != null) {
      folder = folderName.folderName;
    }

    // With folder "f" and path "/p" the result is "/p/f/data.json"; without a folder it is
    // "/p/data.json".
    if (!TextUtils.isEmpty(folder)) {
      return effectPath + File.separator + folder + File.separator + "data.json";
    }


    return effectPath + File.separator + "data.json";
  }

  @Override
  public String toString() {
    return "SSZTransitionEffectEntity{" +
            "state=" + state +
            ", effectPath='" + effectPath + '\'' +
            ", transitionEffectModel=" + transitionEffectModel +
            '}';
  }
}
