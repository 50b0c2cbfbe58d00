package com.dalveren.app.util.pref;

import android.content.SharedPreferences;

import com.dalveren.app.web.WebRegister;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * A list kept as JSON under one key of SharedPreferences.
 */
public class GsonListPref<T> {
    private final SharedPreferences preferences;
    private final String key;
    private final TypeToken<List<T>> typeToken;

    public GsonListPref(SharedPreferences preferences, String key, TypeToken<List<T>> typeToken) {
        this.preferences = preferences;
        this.key = key;
        this.typeToken = typeToken;
    }

    public List<T> get() {
        String json = preferences.getString(key, null);
        if (json == null) {
            return new ArrayList<>();
        }
        try {
            List<T> list = WebRegister.GSON.fromJson(json, typeToken.getType());
            return list == null ? new ArrayList<T>() : list;
        } catch (JsonParseException e) {
            return new ArrayList<>();
        }
    }

    public void save(List<T> list) {
        preferences.edit().putString(key, WebRegister.GSON.toJson(list)).apply();
    }
}
