/*
 * Sticker item model that adds to StickerVm a position, separate x and y scales, the parent's size
 * and a string tag, and can be copied, parceled or serialized. Parcel reading mirrors writing
 * field for field after the superclass part, so both sides must change together.
 */
package com.dalveren.sz.mediasdk.ui.view.edit.base;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalveren.sz.mediasdk.sticker.framwork.model.StickerVm;

import java.io.Serializable;
import java.util.UUID;

/**
 * Base Item info.
 */
public class BaseItemInfo extends StickerVm implements Serializable, Parcelable {

  /**
   * Pinning the id keeps Java serialization from computing one from the class shape.
   */
  private static final long serialVersionUID = 2580379162307250618L;


  private float x;
  private float y;
  private float xScale;
  private float yScale;

  /**
   * Parent size that EditableItemView uses as the bound when dragging.
   */
  private float parentWidth;
  private float parentHeight;
  private String tag;

  public float getParentHeight() {
    return parentHeight;
  }

  public float getParentWidth() {
    return parentWidth;
  }

  public String getTag() {
    return tag;
  }

  public float getX() {
    return x;
  }

  public float getY() {
    return y;
  }

  public float getxScale() {
    return xScale;
  }

  public float getyScale() {
    return yScale;
  }

  public void setParentHeight(float parentHeight) {
    this.parentHeight = parentHeight;
  }

  public void setParentWidth(float parentWidth) {
    this.parentWidth = parentWidth;
  }

  public void setTag(String tag) {
    this.tag = tag;
  }

  public void setX(float x) {
    this.x = x;
  }

  public void setY(float y) {
    this.y = y;
  }

  public void setxScale(float xScale) {
    this.xScale = xScale;
  }

  public void setyScale(float yScale) {
    this.yScale = yScale;
  }


  /**
   * Copies fields directly without calling this(), so the copy keeps the source's tag instead of
   * getting a new UUID; a null source throws.
   */
  public BaseItemInfo(BaseItemInfo source) {
    this.x = source.x;
    this.y = source.y;
    this.xScale = source.xScale;
    this.yScale = source.yScale;
    this.parentWidth = source.parentWidth;
    this.parentHeight = source.parentHeight;
    this.tag = source.tag;
    this.pivotXPos = source.pivotXPos;
    this.pivotYPos = source.pivotYPos;
    this.scale = source.scale;
    this.fix_scale = source.fix_scale;
    this.angle = source.angle;
    this.type = source.type;
    this.tranZ = source.tranZ;
    this.objectId = source.objectId;
  }

  /**
   * Each new item gets a random UUID tag.
   */
  public BaseItemInfo() {
    this.tag = UUID.randomUUID().toString();
  }

  /**
   * Reads in exactly the order writeToParcel writes: superclass fields, then x, y, xScale, yScale,
   * parentWidth, parentHeight, tag.
   */
  public BaseItemInfo(Parcel source) {
    super(source);
    this.x = source.readFloat();
    this.y = source.readFloat();
    this.xScale = source.readFloat();
    this.yScale = source.readFloat();
    this.parentWidth = source.readFloat();
    this.parentHeight = source.readFloat();
    this.tag = source.readString();
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    super.writeToParcel(dest, flags);
    dest.writeFloat(this.x);
    dest.writeFloat(this.y);
    dest.writeFloat(this.xScale);
    dest.writeFloat(this.yScale);
    dest.writeFloat(this.parentWidth);
    dest.writeFloat(this.parentHeight);
    dest.writeString(this.tag);
  }

  /**
   * Recreates items through the Parcel constructor as BaseItemInfo instances.
   */
  public static final Parcelable.Creator<BaseItemInfo> CREATOR = new Parcelable.Creator<BaseItemInfo>() {

    @Override
    public BaseItemInfo createFromParcel(Parcel source) {
      return new BaseItemInfo(source);
    }

    @Override
    public BaseItemInfo[] newArray(int size) {
      return new BaseItemInfo[size];
    }
  };
}
