package com.dalveren.sdk.event;

import com.google.gson.JsonObject;

/** An SDK bus event that carries a JSON object to its observers. */
public class JsonEvent implements Event {
    public final JsonObject data;

    public JsonEvent(JsonObject data) {
        this.data = data;
    }
}
