/*
 * Bitmap format preferences: 32-bit ARGB_8888 or 16-bit RGB_565 pixels.
 */
package com.dalveren.core.imageloader;

public enum BitmapFormat {
  PREFER_ARGB_8888,
  PREFER_RGB_565
}
