/*
 * Base for models that turn themselves into JSON text or a JsonObject through the shared Gson,
 * with static helpers to read them back.
 */
package com.dalveren.navigator;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.internal.Primitives;

public abstract class JsonModel {

    public String toJson() {
        return JsonHolder.gson.toJson(this);
    }

    public JsonObject toJsonObject() {
        JsonElement jsonObject = JsonHolder.gson.toJsonTree(this);
        return jsonObject.getAsJsonObject();
    }

    public static <T> T fromJson(
            final String json, final Class<T> classOfT) {
        // Primitives.wrap lets primitive class tokens such as int.class cast the boxed result
        // instead of throwing.
        return Primitives.wrap(classOfT).cast(JsonHolder.gson.fromJson(json, classOfT));
    }

    public static <T> T fromJson(
            final JsonObject obj, final Class<T> classOfT) {
        return Primitives.wrap(classOfT)
                .cast(JsonHolder.gson.fromJson(obj, classOfT));
    }
}
