/*
 * Wraps the SharedPreferences passed at construction in a public field. Callback declares no
 * methods.
 */
package com.dalveren.app.data.store;

import android.content.SharedPreferences;

import com.ixtefen.android.appkit.AppKitConfig;
import com.ixtefen.android.appkit.AppKitLifecycle;

public final class PreferencesStore extends BaseStore {
    public SharedPreferences preferences;

    public PreferencesStore(SharedPreferences sharedPreferences, AppKitLifecycle lifecycle, AppKitConfig config, Callback callback) {
        this.preferences = sharedPreferences;
    }

    public interface Callback {
    }
}
