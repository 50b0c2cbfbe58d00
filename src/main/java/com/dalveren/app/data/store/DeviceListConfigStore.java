package com.dalveren.app.data.store;

import com.dalveren.app.util.datastore.BaseDataStore;
import com.dalveren.core.datastore.DataStore;

/**
 * The device list settings, kept in the "device_list_config_store" data store.
 */
public class DeviceListConfigStore extends BaseDataStore {

    public DeviceListConfigStore(DataStore dataStore) {
        super(dataStore);
    }
}
