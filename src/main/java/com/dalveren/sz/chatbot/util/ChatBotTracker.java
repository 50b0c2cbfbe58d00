/*
 * Process-wide entry point for chat analytics. Each event is handed to a bolts background task
 * that resolves its metadata and logs it. The eventConfig field must be set before any event runs,
 * because the task requires it to be non-null.
 */
package com.dalveren.sz.chatbot.util;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

public class ChatBotTracker {
    public static volatile ChatBotTracker instance;
    public EventConfigLoader eventConfig;

    public static ChatBotTracker getInstance() {
        // Double-checked locking on the volatile field creates exactly one instance, even when
        // several threads call it for the first time together.
        if (instance == null) {
            synchronized (ChatBotTracker.class) {
                if (instance == null) {
                    instance = new ChatBotTracker();
                }
            }
        }
        return instance;
    }

    public final void trackEvent(String str, JsonObject data) {
        // Returns at once, and usage id 0 is passed for every event sent this way.
        bolts.Task.callInBackground(new EventTrackingTask(this, str, data, 0));
    }

    public void trackBubbleImpression(String str, String str2) {
        JsonObject viewedObject = new JsonObject();
        viewedObject.addProperty("live_chat_session_id", str);
        viewedObject.addProperty("status", str2);
        JsonArray viewedObjects = new JsonArray();
        viewedObjects.add(viewedObject);
        JsonObject data = new JsonObject();
        data.add("viewed_objects", viewedObjects);
        trackEvent("shopee_assistant_floating_bubble_impression", data);
    }
}
