/*
 * Keeps two banner lists and a sync time in one key-value data store. Each value is wrapped in a
 * typed accessor bound to its own key, so callers read and write whole objects rather than raw
 * strings.
 */
package com.dalveren.app.data.store;

import com.google.gson.reflect.TypeToken;
import com.dalveren.app.data.viewmodel.BannerData;
import com.dalveren.app.data.viewmodel.RecommendBannerData;
import com.dalveren.app.util.datastore.DataStoreHelper;
import com.dalveren.app.util.datastore.IntPreference;
import com.dalveren.app.util.datastore.TypedDataStore;
import com.dalveren.core.datastore.DataStore;

import java.util.List;

public class BannerStore extends DataStoreHelper {

    public TypedDataStore<List<BannerData>> activityBanners;
    public TypedDataStore<List<RecommendBannerData>> recommendBanners;
    public IntPreference lastSyncTime;

    public BannerStore(DataStore dataStore) {
        super(dataStore);

        // The anonymous TypeToken subclass keeps the generic List<BannerData> type, so Gson can
        // read the stored JSON back as that list. "[]" is passed as the default value.
        activityBanners = new TypedDataStore<>(dataStore, "activity_banners", "[]",
                new TypeToken<List<BannerData>>() {
                });

        recommendBanners = new TypedDataStore<>(dataStore, "recommend_banners", "[]",
                new TypeToken<List<RecommendBannerData>>() {
                });

        // 0 is passed as the default for when no sync time has been stored under this key.
        lastSyncTime = new IntPreference(dataStore, "last_sync_time", 0);
    }
}
