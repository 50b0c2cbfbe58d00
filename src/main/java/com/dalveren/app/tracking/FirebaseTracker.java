/*
 * Sends events to Firebase Analytics by turning the parameter map into a Bundle. logEvent2
 * converts the map to a Gson tree. jsonToBundle then walks the tree recursively: objects become
 * nested bundles, arrays become lists of bundles, and primitives become string, boolean or long
 * entries. A failure during conversion is logged, and the event is still sent with whatever had
 * been copied.
 */
package com.dalveren.app.tracking;

import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.dalveren.app.web.WebRegister;
import com.ixtefen.android.appkit.logging.AppLogger;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

public class FirebaseTracker implements EventTracker {

    public FirebaseAnalytics firebaseAnalytics;

    public FirebaseTracker(FirebaseAnalytics firebaseAnalytics) {
        this.firebaseAnalytics = firebaseAnalytics;
    }


    @Override
    public void logEvent2(String eventName, Map<String, Object> values) {
        Bundle b = new Bundle();
        try {
            if (values != null) {
                // Going through Gson turns Integer, Long and Double values in the map into JSON
                // numbers, which jsonToBundle then handles in one way.
                JsonElement json = WebRegister.GSON.toJsonTree(values);
                jsonToBundle(b, json.getAsJsonObject());
            }
        } catch (Exception e) {
            AppLogger.d(e);
        }
        // This call is outside the try, so the event is logged even with a null map or after a
        // conversion error.
        this.firebaseAnalytics.logEvent(eventName, b);
    }

    // Copies the object's fields into the bundle; nested objects and arrays of objects become bundles,
    // numbers are stored as longs.
    public final Bundle jsonToBundle(Bundle b, JsonObject jsonObject) {
        Iterator it = jsonObject.keySet().iterator();
        while (it.hasNext()) {
            String key = (String) it.next();
            JsonElement jsonElement = jsonObject.get(key);
            Objects.requireNonNull(jsonElement);
            if (jsonElement instanceof JsonObject) {
                Bundle childObjectBundle = new Bundle();
                jsonToBundle(childObjectBundle, jsonElement.getAsJsonObject());
                b.putBundle(key, childObjectBundle);
            } else if (jsonElement instanceof JsonArray) {
                JsonArray list = jsonElement.getAsJsonArray();
                ArrayList<Bundle> childBundles = new ArrayList<>();
                Iterator<JsonElement> arrayIterator = list.iterator();
                while (arrayIterator.hasNext()) {
                    JsonElement arrayElement = (JsonElement) arrayIterator.next();
                    // Each array element gets its own bundle. Elements that are not objects leave
                    // it empty, so ["a","b"] becomes two empty bundles.
                    Bundle childBundle = new Bundle();
                    Objects.requireNonNull(arrayElement);
                    if (arrayElement instanceof JsonObject) {
                        jsonToBundle(childBundle, arrayElement.getAsJsonObject());
                    }
                    childBundles.add(childBundle);
                }
                b.putParcelableArrayList(key, childBundles);
            } else if (jsonElement instanceof JsonPrimitive) {
                JsonPrimitive primitive = jsonElement.getAsJsonPrimitive();
                if (primitive.isString()) {
                    b.putString(key, primitive.getAsString());
                } else if (primitive.isBoolean()) {
                    b.putBoolean(key, primitive.getAsBoolean());
                } else if (primitive.isNumber()) {
                    // Fractions are cut off, e.g. a value of 9.5 is stored as 9.
                    b.putLong(key, primitive.getAsNumber().longValue());
                }
            }
        }
        return b;
    }

    @Override
    public Set<String> getExcludedEvents() {
        // OrderPlaced is the only name this tracker skips.
        return kotlin.collections.SetsKt.setOf("OrderPlaced");
    }
}
