package com.dalveren.app.react.modules.app.data;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.dalveren.addon.databridge.impl.DataGetHandler;
import com.dalveren.app.data.store.SettingConfigStore;
import com.dalveren.app.data.store.setting.SettingConfig;
import com.dalveren.app.web.WebRegister;

public class CcmsConfigBridge implements DataGetHandler {
    public JsonObject cachedConfig;
    public SettingConfig lastConfig;
    public final SettingConfigStore settingStore;

    public CcmsConfigBridge(SettingConfigStore settingConfigStore) {
        this.settingStore = settingConfigStore;
    }

    @Override
    public JsonObject handleRequest(String str) {
        Object fromJson = WebRegister.GSON.fromJson(str, JsonObject.class);
        // Expects a JSON object with a string "field".
        String field = ((JsonObject) com.google.gson.internal.Primitives.wrap(JsonObject.class).cast(fromJson)).get("field").getAsString();
        // re-serialize the config only when the store holds a new instance
        if (this.settingStore.getConfig() != this.lastConfig) {
            SettingConfig config = this.settingStore.getConfig();
            this.lastConfig = config;
            this.cachedConfig = WebRegister.GSON.toJsonTree(config, SettingConfig.class).getAsJsonObject();
        }
        // Null when the field is absent, which leads to an empty reply object.
        JsonObject fieldObject = this.cachedConfig.getAsJsonObject(field);
        JsonElement value = null;
        if (fieldObject != null) {
            // "ES" takes precedence over "default"; with neither, no value is set.
            if (fieldObject.has("ES")) {
                value = fieldObject.get("ES");
            } else if (fieldObject.has("default")) {
                value = fieldObject.get("default");
            }
        }
        JsonObject jsonObject = new JsonObject();
        // "value" is left out rather than set to JsonNull when nothing was found.
        if (value != null) {
            jsonObject.add("value", value);
        }
        return jsonObject;
    }

    @Override
    public boolean canHandle(String str) {
        return "ccmsConfig".equals(str);
    }
}
