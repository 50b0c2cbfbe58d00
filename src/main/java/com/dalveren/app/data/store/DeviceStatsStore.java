package com.dalveren.app.data.store;

import com.dalveren.app.util.datastore.BaseDataStore;
import com.dalveren.core.datastore.DataStore;

/**
 * The device's usage stats, kept in the "device_stats_store" data store.
 */
public class DeviceStatsStore extends BaseDataStore {

    public DeviceStatsStore(DataStore dataStore) {
        super(dataStore);
    }
}
