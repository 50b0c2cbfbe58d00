/*
 * Preference store holding one boolean flag, kept under the key "isForcedMeCache" with false as
 * its default, on the SharedPreferences also passed to PrefStore.
 */
package com.dalveren.app.data.store;

import android.content.SharedPreferences;

import com.google.gson.reflect.TypeToken;
import com.dalveren.app.network.http.data.MeFeatureUserInfoData;

import info.metadude.android.typedpreferences.BooleanPreference;

public class MeCacheStore extends PrefStore {
    public BooleanPreference forcedMeCache;

    public MeCacheStore(SharedPreferences sharedPreferences) {
        super(sharedPreferences);
        new TypeToken<MeFeatureUserInfoData>() {
        };
        this.forcedMeCache = new BooleanPreference(sharedPreferences, "isForcedMeCache", false);
    }
}
