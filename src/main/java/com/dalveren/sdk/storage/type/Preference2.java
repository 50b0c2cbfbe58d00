/*
 * Binds one SharedPreferences key that holds a JSON string to a typed value, converting in both
 * directions with JsonHolder.gson and the stored TypeToken. get parses lazily and keeps the result
 * in cachedValue; set replaces cachedValue and writes the JSON asynchronously with apply.
 */
package com.dalveren.sdk.storage.type;

import android.content.SharedPreferences;

import com.google.gson.reflect.TypeToken;
import com.dalveren.navigator.JsonHolder;

public class Preference2<T> {
    public final String defaultValue;
    public final String key;
    public final SharedPreferences preferences;
    public final TypeToken type;
    public T cachedValue;

    public Preference2(SharedPreferences sharedPreferences, String str, String str2, TypeToken aVar) {
        this.preferences = sharedPreferences;
        this.key = str;
        this.defaultValue = str2;
        this.type = aVar;
    }

    public T get() {
        T cachedValue2 = this.cachedValue;
        if (cachedValue2 != null) {
            return cachedValue2;
        }
        try {
            this.cachedValue = JsonHolder.gson.fromJson(this.preferences.getString(this.key, this.defaultValue), this.type.getType());
        } catch (Exception unused) {
            // Stored value could not be parsed: reset it to the default
            this.preferences.edit().putString(this.key, this.defaultValue).apply();
            // The fallback result is not cached, so the next get parses the reset default string
            // again. A default that itself fails to parse throws from here.
            return JsonHolder.gson.fromJson(this.defaultValue, this.type.getType());
        }
        return this.cachedValue;
    }

    public void set(T t) {
        this.cachedValue = t;
        this.preferences.edit().putString(this.key, JsonHolder.gson.toJson(t, this.type.getType())).apply();
    }
}
