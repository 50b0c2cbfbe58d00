/*
 * Reads the app config and the signed-in user from the SDK module registry. When the registry, a
 * module or a value is absent, it returns fixed defaults instead. As a result, the country and
 * environment getters never return null.
 */
package com.dalveren.sz.sellersupport.chat.util;

import android.text.TextUtils;

import com.dalveren.sdk.SdkHelper;
import com.dalveren.sdk.modules.app.application.AppConfig;
import com.dalveren.sdk.modules.app.userinfo.SdkUserInfo;

public class AppInfoUtil {

  /**
   * Returns null when the registry or its application module is missing; the config getters below
   * rely on this check.
   */
  public static AppConfig getAppInfo() {
    return SdkHelper.moduleRegistry != null && SdkHelper.moduleRegistry.applicationModule != null
        ? SdkHelper.moduleRegistry.applicationModule.getAppConfig() : null;
  }

  /**
   * Returns 0 when the SDK, the user module or the user info is absent.
   */
  public static int getUserId() {
    SdkUserInfo user = SdkHelper.moduleRegistry != null && SdkHelper.moduleRegistry.userInfoModule != null
        ? SdkHelper.moduleRegistry.userInfoModule.createUserInfo()
        : null;
    return user == null ? 0 : user.userId;
  }

  /**
   * Calls createUserInfo again instead of sharing getUserId's lookup, so the token and the id come
   * from separate reads.
   */
  public static String getToken() {
    SdkUserInfo user = SdkHelper.moduleRegistry != null && SdkHelper.moduleRegistry.userInfoModule != null
        ? SdkHelper.moduleRegistry.userInfoModule.createUserInfo()
        : null;
    // An absent user gives an empty token; a present user's token is returned as stored, even if
    // it is null.
    return user == null ? "" : user.token;
  }

  /**
   * Falls back to "ID" both when the config is missing and when its country is null or empty; for
   * example, "" gives "ID".
   */
  public static String getCountry() {
    AppConfig info = getAppInfo();
    String country = info == null ? "ID" : info.country;
    return !TextUtils.isEmpty(country) ? country : "ID";
  }

  /**
   * The default "id" matches neither tag, so a missing config gives false; case is ignored, so
   * "ZH-HANS" is true, while "zh" and "zh-CN" are false.
   */
  public static boolean isChineseLocale() {
    AppConfig info = getAppInfo();
    String locale = info == null ? "id" : info.language;
    return "zh-Hant".equalsIgnoreCase(locale) || "zh-Hans".equalsIgnoreCase(locale);
  }

  /**
   * Follows the same fallback pattern as getCountry, with "live" as the default.
   */
  public static String getEnvironment() {
    AppConfig info = getAppInfo();
    String environment = info == null ? "live" : info.environment;
    return !TextUtils.isEmpty(environment) ? environment : "live";
  }

  /**
   * The comparison ignores case, so "tw" also counts; the "ID" default always gives false.
   */
  public static boolean isTaiwanRegion() {
    return "TW".equalsIgnoreCase(getCountry());
  }
}
