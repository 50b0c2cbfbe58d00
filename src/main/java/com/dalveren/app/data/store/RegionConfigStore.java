package com.dalveren.app.data.store;

import com.google.gson.reflect.TypeToken;
import com.dalveren.app.util.datastore.DataStoreHelper;
import com.dalveren.app.util.datastore.TypedDataStore;
import com.dalveren.core.datastore.DataStore;

/**
 * The region's config, kept as JSON in the "region_config_store" DataStore; until one is stored
 * it reads as the default config.
 */
public class RegionConfigStore extends DataStoreHelper {
    public final TypedDataStore<RegionConfig> regionConfig;

    public RegionConfigStore(DataStore dataStore) {
        super(dataStore);
        regionConfig = new TypedDataStore<>(dataStore, "region_config", "{}", new TypeToken<RegionConfig>() {
        });
    }

    public RegionConfig getRegionConfig() {
        RegionConfig config = regionConfig.get();
        return config == null ? new RegionConfig() : config;
    }
}
