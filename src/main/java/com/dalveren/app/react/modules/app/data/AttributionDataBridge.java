package com.dalveren.app.react.modules.app.data;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.dalveren.addon.databridge.impl.DataGetHandler;
import com.dalveren.addon.databridge.impl.DataSetHandler;
import com.dalveren.app.application.ShopeeApplication;

public class AttributionDataBridge implements DataGetHandler, DataSetHandler {
    /**
     * The store is fetched from the app component when the bridge is constructed.
     */
    public AttributionStore attributionStorage = ShopeeApplication.getInstance().component.getAttributionStore();

    @Override
    public JsonObject handleRequest(String str) {
        JsonObject jsonObject = new JsonObject();
        AttributionStore store = this.attributionStorage;
        String data;
        // Locks on the store so this read cannot interleave with the synchronized
        // setAttributionData.
        synchronized (store) {
            // Empty string when nothing has been saved yet.
            data = store.preferences.getString("attributionData", "");
        }
        jsonObject.addProperty("data", data);
        return jsonObject;
    }

    @Override
    public boolean canHandle(String str) {
        return "appsFlyerAttributionData".equals(str);
    }

    @Override
    public JsonObject handleSetData(String str) {
        // The input is stored before it is parsed, so non-object JSON is still saved even though
        // the next line then throws.
        this.attributionStorage.setAttributionData(str);
        return JsonParser.parseString(str).getAsJsonObject();
    }
}
