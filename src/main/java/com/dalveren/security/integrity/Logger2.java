package com.dalveren.security.integrity;

import android.util.Log;

/**
 * Debug trace of the integrity checks: notes which check step ran (the checks build no message
 * for it).
 */
public final class Logger2
{
  private static final String TAG = "integrity";

  private Logger2() {}

  public static void log()
  {
    if (Log.isLoggable(TAG, Log.DEBUG))
    {
      StackTraceElement caller = new Throwable().getStackTrace()[1];
      Log.d(TAG, caller.getClassName() + ":" + caller.getLineNumber());
    }
  }
}
