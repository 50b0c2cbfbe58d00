/*
 * Static enabled flag and Integer-to-Integer value map, shared process-wide.
 */
package com.dalveren.luban.module.custom.business;

import java.util.Map;

public final class CustomState {

  public static boolean enabled;
  public static Map<Integer, Integer> values;

}
