package com.dalveren.app.data.store.setting;

import com.dalveren.app.ui.home.native_home.configs.NativeHomeConfigs;

import kotlin.collections.MapsKt;

import java.util.Map;

import kotlin.Pair;

public final class NativeHomePageToggleConfig {
  public static final NativeHomePageToggleConfig INSTANCE = new NativeHomePageToggleConfig();
  /**
   * Built once at class load, so the "2.88.41" value is whatever NativeHomeConfigs.isEnabled()
   * returned then, not at each call.
   */
  private static final Map<String, Boolean> DEFAULT_CONFIG = MapsKt.mapOf(
          new Pair<>("2.88.41", NativeHomeConfigs.instance.isEnabled())
  );

  private NativeHomePageToggleConfig() {
  }

  public final Map<String, Boolean> getDEFAULT_CONFIG() {
    return DEFAULT_CONFIG;
  }

}
