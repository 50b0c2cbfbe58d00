package com.dalveren.addon.databridge.impl;

import com.google.gson.JsonObject;

/** Answers the JS data bridge's reads of the keys it can handle. */
public interface DataGetHandler {
    boolean canHandle(String key);

    JsonObject handleRequest(String data);
}
