package com.dalveren.app.util.pref;

import android.content.SharedPreferences;

import com.dalveren.app.web.WebRegister;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A map kept as JSON under one key of SharedPreferences, holding at most maxSize entries: a put
 * beyond that drops the entries written longest ago.
 */
public class GsonMapPref<K, V> {
    private final SharedPreferences preferences;
    private final int maxSize;
    private final String key;
    private final TypeToken<Map<K, V>> typeToken;

    public GsonMapPref(SharedPreferences preferences, int maxSize, String key,
            TypeToken<Map<K, V>> typeToken) {
        this.preferences = preferences;
        this.maxSize = maxSize;
        this.key = key;
        this.typeToken = typeToken;
    }

    public synchronized V get(K entryKey) {
        return load().get(entryKey);
    }

    public synchronized void put(K entryKey, V value) {
        LinkedHashMap<K, V> map = load();
        map.remove(entryKey);
        map.put(entryKey, value);
        while (map.size() > maxSize) {
            map.remove(map.keySet().iterator().next());
        }
        preferences.edit().putString(key, WebRegister.GSON.toJson(map)).apply();
    }

    private LinkedHashMap<K, V> load() {
        String json = preferences.getString(key, null);
        if (json != null) {
            try {
                Map<K, V> map = WebRegister.GSON.fromJson(json, typeToken.getType());
                if (map != null) {
                    return new LinkedHashMap<>(map);
                }
            } catch (JsonParseException e) {
                // an unreadable value counts as empty
            }
        }
        return new LinkedHashMap<>();
    }
}
