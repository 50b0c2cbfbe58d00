package com.dalveren.app.util.datastore;

import com.dalveren.core.datastore.DataStore;

/**
 * Holds the app's migration store: per store name, whether that store's old SharedPreferences have
 * been imported yet, and the app-wide switches kept beside them.
 */
public class DataStoreManager {
    public final DataStore mDataStore;

    public DataStoreManager(DataStore dataStore) {
        this.mDataStore = dataStore;
    }
}
