package com.dalveren.szconfigurationcenter.parser;

import com.dalveren.szconfigurationcenter.GsonHolder;
import com.dalveren.szconfigurationcenter.MagicLoadCallback;
import com.dalveren.szconfigurationcenter.network.model.SSZCommonModel;
import com.dalveren.szconfigurationcenter.network.model.SSZConfigureData;
import com.dalveren.szconfigurationcenter.network.model.SSZConvertSdkModel;
import com.dalveren.szconfigurationcenter.network.model.SSZPlaySdkModel;
import com.dalveren.szconfigurationcenter.network.model.SSZPushSdkModel;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * Reads the SDK config ({"data": {"configure": .., "push_sdk": .., "convert_sdk": ..,
 * "play_sdk": .., "common": ..}}, or the inner object alone) and hands each model to the callback
 * with its type code. A config fetched from the network is also handed back for the file cache.
 */
public class ConfigParser {

    public MagicLoadCallback callback;

    public void onData(String json, boolean fromNet) {
        MagicLoadCallback callback = this.callback;
        if (callback == null) {
            return;
        }
        JsonObject data;
        try {
            JsonElement root = JsonParser.parseString(json);
            if (!root.isJsonObject()) {
                return;
            }
            data = root.getAsJsonObject();
            if (data.has("data") && data.get("data").isJsonObject()) {
                data = data.getAsJsonObject("data");
            }
        } catch (RuntimeException e) {
            return;
        }
        boolean parsed = false;
        parsed |= deliver(callback, data, "push_sdk", SSZPushSdkModel.class, 1);
        parsed |= deliver(callback, data, "convert_sdk", SSZConvertSdkModel.class, 2);
        parsed |= deliver(callback, data, "play_sdk", SSZPlaySdkModel.class, 3);
        parsed |= deliver(callback, data, "configure", SSZConfigureData.class, 11);
        parsed |= deliver(callback, data, "common", SSZCommonModel.class, 12);
        if (fromNet && parsed) {
            callback.saveToFile(json);
        }
    }

    private static boolean deliver(MagicLoadCallback callback, JsonObject data, String key, Class<?> type, int modelType) {
        JsonElement element = data.get(key);
        if (element == null || !element.isJsonObject()) {
            return false;
        }
        try {
            Object model = GsonHolder.gson.fromJson(element, type);
            callback.handleModel(model, modelType);
            return model != null;
        } catch (RuntimeException e) {
            return false;
        }
    }
}
