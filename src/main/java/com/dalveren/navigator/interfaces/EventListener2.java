/*
 * Listener identified by a key that receives events as an id, a name and JSON data.
 */
package com.dalveren.navigator.interfaces;

import com.google.gson.JsonObject;

public interface EventListener2 <Param> {
    String getKey();
    void onEvent(int eventId, String event, JsonObject data);
}
