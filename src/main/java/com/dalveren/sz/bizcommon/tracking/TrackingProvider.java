package com.dalveren.sz.bizcommon.tracking;

import android.content.Context;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

/**
 * The tracking definitions of a feature, read once from a JSON asset: for each event key, its
 * operation, page_type, page_section and target_type.
 */
public class TrackingProvider {
    private final Context context;
    private final String assetName;
    private JsonObject definitions;

    public TrackingProvider(Context context, String assetName) {
        this.context = context;
        this.assetName = assetName;
    }

    /**
     * The definition of an event key, or null when the asset lacks it or can't be read.
     */
    public synchronized JsonObject getDefinition(String key) {
        if (definitions == null) {
            definitions = load();
        }
        if (key == null || !definitions.has(key) || !definitions.get(key).isJsonObject()) {
            return null;
        }
        return definitions.getAsJsonObject(key);
    }

    private JsonObject load() {
        if (context == null) {
            return new JsonObject();
        }
        try (InputStream in = context.getAssets().open(assetName);
             BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
            return JsonParser.parseReader(reader).getAsJsonObject();
        } catch (Exception e) {
            return new JsonObject();
        }
    }
}
