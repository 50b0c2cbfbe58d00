package com.dalveren.addon.databridge.impl;

import com.google.gson.JsonObject;

/** Takes a JS data bridge write of an action it can handle, and answers its result. */
public interface VoidJsonResponseParamHandler {
    boolean canHandle(String action);

    JsonObject setData(String data);
}
