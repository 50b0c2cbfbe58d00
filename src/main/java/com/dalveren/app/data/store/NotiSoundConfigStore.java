/*
 * Holds the notification sound configurations as a JSON list in the data store, plus an int
 * timestamp that defaults to -1. Each lookup reads the full list again on every call. A lookup
 * either finds one entry by id or filters out the hidden entries.
 */
package com.dalveren.app.data.store;

import com.google.gson.reflect.TypeToken;
import com.dalveren.app.pushnotification.ShopeeNotificationSound;
import com.dalveren.app.util.datastore.DataStoreHelper;
import com.dalveren.app.util.datastore.IntPreference;
import com.dalveren.app.util.datastore.TypedDataStore;
import com.dalveren.core.datastore.DataStore;

import java.util.ArrayList;
import java.util.List;

public class NotiSoundConfigStore extends DataStoreHelper {
    public final TypedDataStore<List<ShopeeNotificationSound>> soundConfigs;
    public final IntPreference timestamp;

    public NotiSoundConfigStore(DataStore dataStore) {
        super(dataStore);
        this.soundConfigs = new TypedDataStore<>(dataStore, "noti_sound_configs", "[]", new TypeToken<List<ShopeeNotificationSound>>() {
        });
        new TypeToken<List<ShopeeNotificationSound>>() {
            
        };
        // A timestamp of -1 is the value read before any timestamp has been stored.
        this.timestamp = new IntPreference(dataStore, "timestamp", -1);
    }

    public ShopeeNotificationSound getSoundConfig(String key) {
        // Linear scan that returns the first entry whose id equals the key, or null when none
        // matches.
        for (ShopeeNotificationSound soundConfig : this.soundConfigs.get()) {
            if (soundConfig.getId().equals(key)) {
                return soundConfig;
            }
        }
        return null;
    }

    public List<ShopeeNotificationSound> getActiveSoundConfigs() {
        // Active means not hidden, so this passes false to drop hidden entries.
        return getSoundConfigs(Boolean.FALSE);
    }

    public List<ShopeeNotificationSound> getSoundConfigs(Boolean includeDisabled) {
        // With true, the stored list comes back unfiltered, hidden entries included. With false, a
        // new list keeps the stored order minus hidden entries. A null argument throws on
        // unboxing.
        if (includeDisabled.booleanValue()) {
            return this.soundConfigs.get();
        }
        ArrayList<ShopeeNotificationSound> arrayList = new ArrayList<>();
        for (ShopeeNotificationSound soundConfig : this.soundConfigs.get()) {
            if (!soundConfig.isHidden()) {
                arrayList.add(soundConfig);
            }
        }
        return arrayList;
    }
}
