package com.dalveren.sdk.storage.type;

import android.content.SharedPreferences;

import com.google.gson.reflect.TypeToken;
import com.dalveren.navigator.JsonHolder;

import java.util.Map;

/**
 * Stores a Map<K, T> as JSON under one key, defaulting to JsonHolder.emptyJson. The
 * parameterized TypeToken lets the generic map be rebuilt with K and T.
 */
public class MapPreference<K, T> extends Preference2<Map<K, T>> {
    public MapPreference(SharedPreferences sharedPreferences, String str, Class<K> cls, Class<T> cls2) {
        super(sharedPreferences, str, JsonHolder.emptyJson, TypeToken.getParameterized(Map.class, cls, cls2));
    }
}
