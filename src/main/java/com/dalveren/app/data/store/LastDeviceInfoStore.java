/*
 * Saves three device info JSON strings to shared preferences. Each string goes under its own key
 * and replaces the previous value.
 */
package com.dalveren.app.data.store;

import android.content.SharedPreferences;

import com.ixtefen.android.appkit.AppConfig;
import com.ixtefen.android.appkit.AppEnvironment;

public final class LastDeviceInfoStore extends BaseStore3 {

    public SharedPreferences preferences;

    /**
     * Only the preferences are kept; the config, environment and callback are ignored.
     */
    public LastDeviceInfoStore(SharedPreferences preferences, AppConfig config, AppEnvironment env, LastDeviceInfoCallback callback) {
        this.preferences = preferences;
    }

    public synchronized void saveLastDeviceInfoLF(String deviceInfo) {
        // apply writes to disk asynchronously; synchronized only orders the edits made through
        // this instance.
        this.preferences.edit().putString("last_device_info_LF_p1_json",deviceInfo).apply();
    }

    public synchronized void saveLastDeviceInfoMF(String deviceInfo) {
        this.preferences.edit().putString("last_device_info_MF_json",deviceInfo).apply();
    }

    public synchronized void saveLastDeviceInfoPS(String deviceInfo) {
        this.preferences.edit().putString("last_device_info_PS_p1_json",deviceInfo).apply();
    }
}
