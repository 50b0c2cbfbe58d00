package com.dalveren.app.network.tracking

import com.dalveren.app.data.store.SettingConfigStore

/** The tracking client TrackingClientFactory builds over the settings; no file calls it. */
class TrackingClient(val settingConfigStore: SettingConfigStore)
