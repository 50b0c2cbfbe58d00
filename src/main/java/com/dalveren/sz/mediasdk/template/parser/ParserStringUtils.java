/*
 * String helpers for template parsing: prefix numeric keys with "input", strip non-digits, test
 * for an optionally negative whole number, and take a path's base name.
 */
package com.dalveren.sz.mediasdk.template.parser;

import android.text.TextUtils;

import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ParserStringUtils {
  public static final String TAG = "a";

  /**
   * Null or empty input gives "". Numeric input gets the prefix "input", so "12" gives "input12".
   * Any other text is returned unchanged.
   */
  public static String normalizeInput(String str) {
    if (TextUtils.isEmpty(str)) {
      return "";
    }

    if (ParserStringUtils.isNumeric(str)) {
      return "input" + str;
    }

    return str;
  }

  /**
   * Prefixes without any check, so -3 gives "input-3".
   */
  public static String intToString(int value) {
    return "input" + value;
  }

  public static String extractDigits(String input) {
    String pattern = "[^0-9]";
    Pattern r = Pattern.compile(pattern);
    Matcher m = r.matcher(input);
    // Every non-digit goes, including a minus sign: "a-12b" gives "12", and text with no digits
    // gives "".
    String result = m.replaceAll("").trim();
    return isNumeric(result) ? result : "";
  }

  public static boolean isNumeric(String input) {
    if (TextUtils.isEmpty(input)) {
      return false;
    }

    // Anchored at both ends, so find() must match the whole string: "-7" passes, while "+7", "1.5"
    // and "-" fail.
    String regex = "^-?[0-9]+$";
    Pattern pattern = Pattern.compile(regex);
    return pattern.matcher(input).find();
  }

  public static String getFileNameWithoutExtension(String path) {
    int start = 0, end;
    String ret = "";

    if (TextUtils.isEmpty(path)) {
      return "";
    }

    end = path.length();
    if (path.contains("/")) {
      start = path.lastIndexOf("/") + 1;
    }

    if (path.contains(".")) {
      int dotIndex = path.lastIndexOf(".");
      // A dot in a directory name lies before start and is ignored: "a.b/c" gives "c", and
      // "dir/f.tar.gz" gives "f.tar".
      if (dotIndex >= start) {
        end = path.lastIndexOf(".");
      }
    }

    if (start <= end) {
      ret = path.substring(start, end);
    }

    FeatureToggle2.log(TAG, " splitKeyStr: ret = " + ret);

    return ret;
  }
}
