package com.dalveren.sz.endpoint.endpointservice.utils;

import com.dalveren.sz.chatbot.ChatbotUtils;

/**
 * Host of the media strategy API.
 */
public final class EndPointUrlUtils {
    private EndPointUrlUtils() {
    }

    public static String getBaseUrl() {
        return ChatbotUtils.buildApiUrl("endpoint.mms");
    }
}
