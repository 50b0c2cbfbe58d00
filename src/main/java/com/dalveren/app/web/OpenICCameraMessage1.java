/*
 * Deprecated holder of fixed camera values: crop ratio 1.8 and preferred minimum image size
 * 2,000,000.
 */
package com.dalveren.app.web;

@Deprecated
public class OpenICCameraMessage1 {
  private float cropRatio = 1.8f;
  private int preferMinImageSize = 2_000_000;

  public float getCropRatio() {
    return cropRatio;
  }

  public int getPreferMinImageSize() {
    return preferMinImageSize;
  }
}
