/*
 * Three ways an image can be scaled to fit its view bounds.
 */
package com.dalveren.core.imageloader;

public enum ScaleType {
  CENTER_INSIDE,
  CENTER_CROP,
  FIT_CENTER
}
