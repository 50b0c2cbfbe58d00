package com.dalveren.app.tracking;

import com.dalveren.app.data.store.SettingConfigStore;

/**
 * Whether the app sends its usage tracking (BI) events: the server config's switch for this
 * region, as it stood when the settings were made.
 */
public class TrackingSettings {
    public final boolean enabled;

    public TrackingSettings(SettingConfigStore settingConfigStore) {
        this.enabled = settingConfigStore.biEnabled();
    }
}
