package com.dalveren.luban.module.fps.business;

/**
 * Global flag and counter for the fps module.
 */
public final class FpsState {

  public static boolean enabled;
  public static int count;

}
