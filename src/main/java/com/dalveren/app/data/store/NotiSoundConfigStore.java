package com.dalveren.app.data.store;

import com.google.gson.reflect.TypeToken;
import com.dalveren.app.pushnotification.SoundConfig;
import com.dalveren.app.util.datastore.DataStoreHelper;
import com.dalveren.app.util.datastore.IntPreference;
import com.dalveren.app.util.datastore.TypedDataStore;
import com.dalveren.core.datastore.DataStore;

import java.util.ArrayList;
import java.util.List;

public class NotiSoundConfigStore extends DataStoreHelper {
    public final TypedDataStore<List<SoundConfig>> soundConfigs;
    public final IntPreference timestamp;

    public NotiSoundConfigStore(DataStore dataStore) {
        super(dataStore);
        this.soundConfigs = new TypedDataStore<>(dataStore, "noti_sound_configs", "[]", new TypeToken<List<SoundConfig>>() {
        });
        new TypeToken<List<SoundConfig>>() {
            
        };
        // -1 is what reads back before any timestamp is stored.
        this.timestamp = new IntPreference(dataStore, "timestamp", -1);
    }

    /**
     * Returns the first config whose key matches, disabled ones included, or null.
     */
    public SoundConfig getSoundConfig(String key) {
        for (SoundConfig soundConfig : this.soundConfigs.get()) {
            if (soundConfig.key.equals(key)) {
                return soundConfig;
            }
        }
        return null;
    }

    public List<SoundConfig> getActiveSoundConfigs() {
        return getSoundConfigs(Boolean.FALSE);
    }

    /**
     * includeDisabled is unboxed, so it must not be null. True returns getValue() as is. False
     * builds a new list without disabled entries.
     */
    public List<SoundConfig> getSoundConfigs(Boolean includeDisabled) {
        if (includeDisabled.booleanValue()) {
            return this.soundConfigs.get();
        }
        ArrayList<SoundConfig> arrayList = new ArrayList<>();
        for (SoundConfig soundConfig : this.soundConfigs.get()) {
            if (!soundConfig.disabled) {
                arrayList.add(soundConfig);
            }
        }
        return arrayList;
    }
}
