/*
 * Holds process-wide static counters and flags for collecting and dumping.
 */
package com.dalveren.luban.module;

public final class ModuleState {

  public static int collectedCount;
  public static int dumpCount;
  public static boolean dumping;
  public static boolean collecting;

}
