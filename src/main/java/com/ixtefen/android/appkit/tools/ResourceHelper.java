package com.ixtefen.android.appkit.tools;

/**
 * Reads the application's resources from code that holds no context.
 */
public final class ResourceHelper {

  private ResourceHelper() {}

  public static String getString(int resId) {
    AppTools.getInstance();
    return AppTools.resources.getString(resId);
  }

  public static String getString(int resId, Object... formatArgs) {
    AppTools.getInstance();
    return AppTools.resources.getString(resId, formatArgs);
  }
}
