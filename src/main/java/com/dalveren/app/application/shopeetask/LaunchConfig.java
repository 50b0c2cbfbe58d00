/*
 * Persists two launch-framework flags in MMKV, falling back to SharedPreferences of the same name
 * when MMKV cannot be opened. A lazily created shared instance is kept in a static field. Building
 * it subscribes to toggle updates, which write the flags back through setNeedStartLaunchFramework
 * and directly into MMKV. The getters return false when a key is unset or no store exists.
 */
package com.dalveren.app.application.shopeetask;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.ixtefen.android.appkit.eventbus.EventBusHandle;
import com.ixtefen.android.appkit.logging.AppLogger;
import com.tencent.mmkv.MMKV;

public class LaunchConfig {

  private static final String KEY_LAUNCH_FRAMEWORK_OPTIMIZATION = "launch_framework_optimization";
  private static final String KEY_NEED_START_LAUNCH_FRAMEWORK = "need_start_launch_framework";

  private static final String SP_NAME = "alpha_launch_config";
  public static LaunchConfig instance;
  public MMKV mmkv;
  public SharedPreferences sharedPrefs;
  public EventBusHandle eventBusSubscriber;

  public LaunchConfig(Application app) {
    // MMKV is initialized only when it has no root dir yet. Any Throwable from initializing or
    // opening it leaves mmkv null and switches to SharedPreferences.
    try {
      if (MMKV.getRootDir() == null) {
        MMKV.initialize(app);
      }
      mmkv = MMKV.mmkvWithID(SP_NAME);
    } catch (Throwable e) {
      AppLogger.warn(e.getMessage());
      sharedPrefs = app.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }
    eventBusSubscriber = new FeatureToggleSubscriber(this);
    eventBusSubscriber.register();
  }

  public static LaunchConfig getInstance(Application app) {
    if (instance == null) {
      // Only the application from the first call is used; later arguments have no effect once the
      // instance exists.
      instance = new LaunchConfig(app);
    }
    return instance;
  }

  public boolean isNeedStartLaunchFramework() {
    if (mmkv != null) {
      return mmkv.getBoolean(KEY_NEED_START_LAUNCH_FRAMEWORK, false);
    } else if (sharedPrefs != null) {
      return sharedPrefs.getBoolean(KEY_NEED_START_LAUNCH_FRAMEWORK, false);
    } else {
      return false;
    }
  }

  public void setNeedStartLaunchFramework(boolean needStartLaunchFramework) {
    if (mmkv != null) {
      mmkv.encode(KEY_NEED_START_LAUNCH_FRAMEWORK, needStartLaunchFramework);
    } else if (sharedPrefs != null) {
      sharedPrefs
          .edit()
          .putBoolean(KEY_NEED_START_LAUNCH_FRAMEWORK, needStartLaunchFramework)
          .apply();
    }
  }

  /**
   * Reads MMKV only, so on the SharedPreferences path this returns false even though the other
   * flag still works.
   */
  public boolean isLaunchFrameworkOptimization() {
    if (mmkv != null) {
      return mmkv.getBoolean(KEY_LAUNCH_FRAMEWORK_OPTIMIZATION, false);
    } else {
      return false;
    }
  }
}
