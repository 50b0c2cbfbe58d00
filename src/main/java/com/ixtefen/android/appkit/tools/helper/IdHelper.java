package com.ixtefen.android.appkit.tools.helper;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Time in whole seconds since the epoch, the unit the app stores and compares, and its display
 * forms. A fresh id is the current second. The country code picks the date order: year first for
 * TW, CN, JP and KR, day first elsewhere.
 */
public final class IdHelper {
  private IdHelper() {}

  public static int currentTimeSeconds() {
    return (int) (System.currentTimeMillis() / 1000L);
  }

  public static int getCurrentTime() {
    return currentTimeSeconds();
  }

  public static int currentTime() {
    return currentTimeSeconds();
  }

  public static int now() {
    return currentTimeSeconds();
  }

  public static int currentTimestamp() {
    return currentTimeSeconds();
  }

  public static int timestamp() {
    return currentTimeSeconds();
  }

  public static int getState() {
    return currentTimeSeconds();
  }

  public static int generateId() {
    return currentTimeSeconds();
  }

  private static boolean yearFirst(String country) {
    return "TW".equals(country) || "CN".equals(country) || "JP".equals(country)
        || "KR".equals(country);
  }

  private static String datePattern(String country) {
    return yearFirst(country) ? "yyyy/MM/dd" : "dd/MM/yyyy";
  }

  private static Locale locale(String country) {
    return new Locale(Locale.getDefault().getLanguage(), country == null ? "" : country);
  }

  /** Formats a time in seconds with a SimpleDateFormat pattern. */
  public static String formatTime(int seconds, String pattern, String country) {
    return new SimpleDateFormat(pattern, locale(country)).format(new Date(seconds * 1000L));
  }

  /** The date of a time in seconds. */
  public static String formatDate(int seconds, String country) {
    return formatTime(seconds, datePattern(country), country);
  }

  /** The date and the minute of a time in seconds. */
  public static String formatDateTime(int seconds, String country) {
    return formatTime(seconds, datePattern(country) + " HH:mm", country);
  }

  /** The short form of a time: the minute when it is today, else its date. */
  public static String formatTime(int seconds, String country) {
    return formatTime(seconds, getTimeFormat(seconds, country), country);
  }

  /**
   * The pattern for showing a time in a list: the minute for today, day and month for this year,
   * the whole date for earlier years.
   */
  public static String getTimeFormat(int seconds, String country) {
    Calendar then = Calendar.getInstance();
    then.setTimeInMillis(seconds * 1000L);
    Calendar today = Calendar.getInstance();
    if (then.get(Calendar.YEAR) != today.get(Calendar.YEAR)) {
      return datePattern(country);
    }
    if (then.get(Calendar.DAY_OF_YEAR) == today.get(Calendar.DAY_OF_YEAR)) {
      return "HH:mm";
    }
    return yearFirst(country) ? "MM/dd" : "dd/MM";
  }
}
