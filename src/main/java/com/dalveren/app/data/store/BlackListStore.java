/*
 * Stores blacklist data as one JSON object, plus a sync time, through typed accessors over the
 * given data store.
 */
package com.dalveren.app.data.store;

import com.google.gson.reflect.TypeToken;
import com.dalveren.app.data.viewmodel.BlackListData;
import com.dalveren.app.util.datastore.DataStoreHelper;
import com.dalveren.app.util.datastore.IntPreference;
import com.dalveren.app.util.datastore.TypedDataStore;
import com.dalveren.core.datastore.DataStore;

public class BlackListStore extends DataStoreHelper {

    public TypedDataStore<BlackListData> blackListData;
    public IntPreference lastSyncTime;

    public BlackListStore(DataStore dataStore) {
        super(dataStore);
        // "{}" is passed as the default, an empty JSON object rather than a list.
        blackListData = new TypedDataStore<>(dataStore, "blacklist_data", "{}",
                new TypeToken<BlackListData>() {
                });
        // BannerStore also uses the key "last_sync_time", so the two values are separate only when
        // each store is built over its own data store.
        lastSyncTime = new IntPreference(dataStore, "last_sync_time", 0);
    }

}
