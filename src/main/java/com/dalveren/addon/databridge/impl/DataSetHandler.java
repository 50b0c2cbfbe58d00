package com.dalveren.addon.databridge.impl;

import com.google.gson.JsonObject;

/** Takes the JS data bridge's writes to the keys it can handle. */
public interface DataSetHandler {
    boolean canHandle(String key);

    JsonObject handleSetData(String data);
}
