/*
 * Holds process-wide logging switches and the active LogHandler2 in public static fields, plus
 * callback interfaces that report upload start, success and failure.
 */
package com.dalveren.splogger;

import com.dalveren.splogger.handler.LogHandler2;

@SuppressWarnings("unused")
public final class Splogger {

  public interface ResultCallback {
    void onStart();
    void onSuccess();
    void onFailed(String error);
  }

  public interface SuccessCallback {
    void onSuccess();
  }

  public static final Splogger INSTANCE = new Splogger();

  public static LogHandler2 logHandler;
  public static boolean consoleEnabled = true;
  public static boolean enabled;

}
