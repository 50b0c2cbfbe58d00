package com.dalveren.sz.chatbot.util;

import com.google.gson.n;
import com.google.gson.t;

/**
 * Lazily created singleton. Volatile plus the second null check inside the lock ensure one
 * instance across threads.
 */
public class ChatBotTracker {
    public static volatile ChatBotTracker instance;
    /**
     * Must be set before events run, or EventTrackingTask throws.
     */
    public EventConfigLoader eventConfig;

    public static ChatBotTracker getInstance() {
        if (instance == null) {
            synchronized (ChatBotTracker.class) {
                if (instance == null) {
                    instance = new ChatBotTracker();
                }
            }
        }
        return instance;
    }

    /**
     * usageId is always 0 for events sent through here.
     */
    public final void trackEvent(String str, t data) {
        bolts.g.c(new EventTrackingTask(this, str, data, 0));
    }

    public void trackBubbleImpression(String str, String str2) {
        t viewedObject = new t();
        viewedObject.o("live_chat_session_id", str);
        viewedObject.o("status", str2);
        n viewedObjects = new n();
        viewedObjects.a.add(viewedObject);
        t data = new t();
        data.a.put("viewed_objects", viewedObjects);
        trackEvent("shopee_assistant_floating_bubble_impression", data);
    }
}
