package com.dalveren.luban.module.image.business;

/**
 * Global flag and counter for the image module.
 */
public final class ImageState {

  public static boolean enabled;
  public static int count;

}
