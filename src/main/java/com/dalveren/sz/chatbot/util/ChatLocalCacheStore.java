/*
 * Persists chat cache entities in SharedPreferences as one map keyed by a long id, stored under
 * the "sz_chat_bot_data" preference.
 */
package com.dalveren.sz.chatbot.util;

import android.content.SharedPreferences;

import com.dalveren.sdk.storage.PreferenceStorage;
import com.dalveren.sdk.storage.type.MapPreference;
import com.dalveren.sz.chatbot.entity.ChatLocalCacheEntity;

import java.util.Map;

public class ChatLocalCacheStore extends PreferenceStorage {

    public final MapPreference<Long, ChatLocalCacheEntity> cache;

    public ChatLocalCacheStore(SharedPreferences sharedPreferences) {
        super(sharedPreferences);
        this.cache = new MapPreference<>(
                sharedPreferences, "sz_chat_bot_data", Long.class, ChatLocalCacheEntity.class);
    }

    /**
     * Returns null when no entity is stored for the id.
     */
    public ChatLocalCacheEntity getEntity(long j) {
        return (ChatLocalCacheEntity) ((Map) this.cache.get()).get(Long.valueOf(j));
    }

    public void saveEntity(long j, ChatLocalCacheEntity chatLocalCacheEntity) {
        // A null entity is ignored. Otherwise the whole map is read, the entry for the id is added
        // or replaced, and the full map is written back.
        if (chatLocalCacheEntity != null) {
            MapPreference<Long, ChatLocalCacheEntity> preference = this.cache;
            Map map = (Map) preference.get();
            map.put(Long.valueOf(j), chatLocalCacheEntity);
            preference.set(map);
        }
    }
}
