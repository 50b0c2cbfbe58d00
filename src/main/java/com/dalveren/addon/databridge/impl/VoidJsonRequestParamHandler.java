package com.dalveren.addon.databridge.impl;

import com.google.gson.JsonObject;

/** Answers a JS data bridge read of an action it can handle, from the request's JSON text. */
public interface VoidJsonRequestParamHandler {
    boolean canHandle(String action);

    JsonObject getData(String data);
}
