package com.dalveren.sdk.modules.chat;

import java.util.HashMap;
import java.util.Map;

/** The callback of each generic message type, keyed by the type. */
public final class ChatCallbackRegistry {

    public static final Map<Integer, ChatCallback> callbacks = new HashMap<>();

    private ChatCallbackRegistry() {
    }
}
