package com.dalveren.app.react.modules.app.data;

import android.content.SharedPreferences;

import com.ixtefen.android.appkit.StoreContext;
import com.ixtefen.android.appkit.StoreOptions;

public final class AttributionStore extends AttributionBase {
    public SharedPreferences preferences;

    public AttributionStore(SharedPreferences sharedPreferences, StoreOptions storeOptions, StoreContext storeContext, AttributionStoreCallback attributionStoreCallback) {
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
