/*
 * Gson factory that supplies the FeatureToggle adapter and declines every other type.
 */
package com.dalveren.app.network.http.data;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;

public final class StagFactory implements TypeAdapterFactory {
    @Override
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
        // The raw type must equal FeatureToggle exactly, so subclasses are not matched. Returning
        // null lets Gson fall through to its other factories.
        if (type.getRawType() == FeatureToggle.class) {
            return (TypeAdapter<T>) new FeatureToggle$TypeAdapter(gson);
        }
        return null;
    }
}
