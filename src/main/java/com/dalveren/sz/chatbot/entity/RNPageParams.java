package com.dalveren.sz.chatbot.entity;

import com.google.gson.JsonObject;

/**
 * Props of the React Native feedback page that ends a live chat.
 */
public class RNPageParams {
    public final String chatKey;
    public final String sessionId;
    public final String endBy;
    public final String backgroundColor;
    public final String chatbotSessionId;
    public final String entry;
    public final String func;
    public final boolean withResolved;
    public final int type;

    public RNPageParams(String chatKey, String sessionId, String endBy, String backgroundColor,
            String chatbotSessionId, String entry, String func, boolean withResolved, int type) {
        this.chatKey = chatKey;
        this.sessionId = sessionId;
        this.endBy = endBy;
        this.backgroundColor = backgroundColor;
        this.chatbotSessionId = chatbotSessionId;
        this.entry = entry;
        this.func = func;
        this.withResolved = withResolved;
        this.type = type;
    }

    public JsonObject toJsonObject() {
        JsonObject json = new JsonObject();
        json.addProperty("chatKey", chatKey);
        json.addProperty("sessionId", sessionId);
        json.addProperty("endBy", endBy);
        json.addProperty("backgroundColor", backgroundColor);
        json.addProperty("chatbotSessionId", chatbotSessionId);
        json.addProperty("entry", entry);
        json.addProperty("func", func);
        json.addProperty("withResolved", withResolved);
        json.addProperty("type", type);
        return json;
    }
}
