/*
 * Holds a frame's width, height, rotation and format for detection as boxed Integers, with final
 * getters and setters.
 */
package com.dalveren.sz.mediasdk.function.detect.bean;

public class SSZDetectParam {
  private Integer width;
  private Integer height;
  private Integer rotation;
  private Integer format;

  /**
   * Calls the no-arg constructor first and then overwrites all four fields, so none of the
   * defaults survive.
   */
  public SSZDetectParam(int width, int height, int rotation, int format) {
    this();
    this.width = width;
    this.height = height;
    this.rotation = rotation;
    this.format = format;
  }

  /**
   * Width, height and rotation start at 0; format starts at 2.
   */
  public SSZDetectParam() {
    this.width = 0;
    this.height = 0;
    this.rotation = 0;
    this.format = 2;
  }

  public final Integer getFormat() {
    return format;
  }

  public final Integer getHeight() {
    return height;
  }

  public final Integer getRotation() {
    return rotation;
  }

  public final Integer getWidth() {
    return width;
  }

  /**
   * The setters take Integer, so a null stored here comes back from the matching getter as null.
   */
  public final void setFormat(Integer format) {
    this.format = format;
  }

  public final void setHeight(Integer height) {
    this.height = height;
  }

  public final void setRotation(Integer rotation) {
    this.rotation = rotation;
  }

  public final void setWidth(Integer width) {
    this.width = width;
  }
}
