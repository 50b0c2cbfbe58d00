/*
 * Holds the home screen's static data configuration: presetKey is the preset JSON key copied from
 * HomePresetConfig.PRESET_JSON.
 */
package com.dalveren.app.ui.home.native_home.service.data;

import com.dalveren.app.ui.home.native_home.service.data.preset.HomePresetConfig;

/**
 * [DATA]: 首页业务层自定义配置
 */
public final class HomeDataConfig {

    public static final HomeDataConfig INSTANCE = null;

    public static final String presetKey = HomePresetConfig.PRESET_JSON;
}
