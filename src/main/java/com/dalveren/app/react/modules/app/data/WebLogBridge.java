package com.dalveren.app.react.modules.app.data;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.dalveren.addon.databridge.impl.DataGetHandler;
import com.dalveren.app.util.logs.WebBridgeLogCollector;
import com.dalveren.app.web.WebRegister;

public class WebLogBridge implements DataGetHandler {
    @Override
    public JsonObject handleRequest(String str) {
        JsonObject jsonObject = new JsonObject();
        JsonElement logs = WebRegister.GSON.toJsonTree(WebBridgeLogCollector.webBridgeLogs);
        // A null from serialization becomes JsonNull, so "logs" is present even without logs.
        jsonObject.add("logs", logs == null ? JsonNull.INSTANCE : logs);
        return jsonObject;
    }

    @Override
    public boolean canHandle(String str) {
        return "webBridgeLog".equals(str);
    }
}
