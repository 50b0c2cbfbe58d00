/*
 * Static enabled flag and counter, shared across the whole process.
 */
package com.dalveren.luban.module.cls.business;

public final class ClsState {

  public static boolean enabled;
  public static int count;

}
