package com.dalveren.app.react.modules.app.data;

import android.content.SharedPreferences;

public final class AttributionStore extends AttributionBase {
    public SharedPreferences preferences;

    public AttributionStore(SharedPreferences sharedPreferences) {
        this.preferences = sharedPreferences;
    }

    /**
     * Synchronized on the store to match the read lock in AttributionDataBridge; apply() writes to
     * disk asynchronously.
     */
    public synchronized void setAttributionData(String str) {
        this.preferences.edit().putString("attributionData", str).apply();
    }
}
