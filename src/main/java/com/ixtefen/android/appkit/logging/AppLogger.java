package com.ixtefen.android.appkit.logging;

import android.util.Log;

import java.util.IllegalFormatException;

/**
 * Static logger of the app kit. The app sets {@link #tag}, {@link #enabled} and {@link #verbose}
 * at start. Debug lines need both flags, info lines need {@link #enabled}; warnings, errors and
 * exceptions are always written.
 */
public final class AppLogger {
  public static volatile String tag = "AppLogger";
  public static volatile boolean enabled;
  public static volatile boolean verbose;

  private AppLogger() {}

  public static void d(String format, Object... args) {
    if (enabled && verbose) {
      Log.d(tag, format(format, args));
    }
  }

  public static void d(Throwable t) {
    if (enabled && verbose) {
      Log.d(tag, String.valueOf(t), t);
    }
  }

  public static void debug(String format, Object... args) {
    d(format, args);
  }

  public static void logDebug(String format, Object... args) {
    d(format, args);
  }

  public static void b(String format, Object... args) {
    d(format, args);
  }

  public static void log(String format, Object... args) {
    info(format, args);
  }

  public static void log(Throwable t) {
    if (enabled) {
      Log.i(tag, String.valueOf(t), t);
    }
  }

  public static void logMessage(String format, Object... args) {
    info(format, args);
  }

  public static void info(String format, Object... args) {
    if (enabled) {
      Log.i(tag, format(format, args));
    }
  }

  public static void warn(String format, Object... args) {
    Log.w(tag, format(format, args));
  }

  public static void logWarning(String format, Object... args) {
    warn(format, args);
  }

  public static void error(String format, Object... args) {
    Log.e(tag, format(format, args));
  }

  public static void error(Throwable t) {
    Log.e(tag, String.valueOf(t), t);
  }

  public static void e(String format, Object... args) {
    error(format, args);
  }

  public static void e(Throwable t) {
    error(t);
  }

  public static void logError(Throwable t) {
    error(t);
  }

  public static void logError(String format, Object... args) {
    error(format, args);
  }

  public static void logException(Throwable t) {
    error(t);
  }

  public static void exception(Throwable t) {
    error(t);
  }

  /** Formats only when arguments are given, so a message holding '%' is written as it is. */
  static String format(String format, Object... args) {
    if (format == null) {
      return "null";
    }
    if (args == null || args.length == 0) {
      return format;
    }
    try {
      return String.format(format, args);
    } catch (IllegalFormatException ex) {
      return format;
    }
  }
}
