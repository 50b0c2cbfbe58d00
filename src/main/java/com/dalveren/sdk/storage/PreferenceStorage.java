package com.dalveren.sdk.storage;

import android.content.SharedPreferences;

/**
 * Base of the stores that keep typed preferences in one SharedPreferences file.
 */
public abstract class PreferenceStorage {
    public final SharedPreferences preferences;

    public PreferenceStorage(SharedPreferences preferences) {
        this.preferences = preferences;
    }
}
