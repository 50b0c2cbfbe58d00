package com.dalveren.app.react.modules.app.data;

import com.google.gson.JsonObject;
import com.dalveren.addon.databridge.impl.DataGetHandler;
import com.dalveren.app.network.http.data.FeatureToggle;
import com.dalveren.app.react.modules.app.appmanager.DialogUtils;
import com.dalveren.app.util.FeatureToggleManager;

import java.util.List;

public class FeatureToggleV2Bridge implements DataGetHandler {
    public FeatureToggleManager toggleStore;

    public FeatureToggleV2Bridge(FeatureToggleManager featureToggleManager) {
        this.toggleStore = featureToggleManager;
    }

    @Override
    public JsonObject handleRequest(String str) {
        JsonObject jsonObject = new JsonObject();
        // Reads the manager's current list on every call; nothing is cached here.
        List<FeatureToggle> list = this.toggleStore.getFeatureToggles();
        // An empty list yields an empty object, not an error.
        if (DialogUtils.isListEmpty(list)) {
            return jsonObject;
        }
        for (FeatureToggle featureToggle : list) {
            // addProperty replaces an existing key, so a later toggle with a duplicate name
            // overwrites an earlier one.
            jsonObject.addProperty(featureToggle.name, featureToggle.toggle);
        }
        return jsonObject;
    }

    @Override
    public boolean canHandle(String str) {
        return "featureTogglev2".equals(str);
    }
}
