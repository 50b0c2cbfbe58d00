package com.dalveren.navigator;

import com.google.gson.q;
import com.google.gson.t;

/**
 * Base for models that are serialised with the shared JsonHolder.gson instance.
 */
public abstract class JsonModel {

    public String toJson() {
        return JsonHolder.gson.l(this);
    }

    /**
     * Builds the tree form of this object rather than a string.
     */
    public t toJsonObject() {
        q jsonObject = JsonHolder.gson.p(this);
        return jsonObject.e();
    }

    public static <T> T fromJson(
            final String json, final Class<T> classOfT) {
        return com.google.android.material.a.M(classOfT).cast(JsonHolder.gson.f(json, classOfT));
    }

    public static <T> T fromJson(
            final t obj, final Class<T> classOfT) {
        return com.google.android.material.a.M(classOfT)
                .cast(JsonHolder.gson.c(obj, classOfT));
    }
}
