package com.dalveren.sdk.storage.type;

import android.content.SharedPreferences;

import com.google.gson.reflect.TypeToken;
import com.dalveren.sdk.util.JsonUtils;

import java.util.Map;

/**
 * Stores a Map<K, T> as JSON under one key, defaulting to JsonUtils.DEFAULT_MAP_JSON. The
 * parameterized TypeToken lets the generic map be rebuilt with K and T.
 */
public class MapPreference<K, T> extends Preference2<Map<K, T>> {
    public MapPreference(SharedPreferences sharedPreferences, String str, Class<K> cls, Class<T> cls2) {
        super(sharedPreferences, str, JsonUtils.DEFAULT_MAP_JSON, TypeToken.getParameterized(Map.class, cls, cls2));
    }
}
