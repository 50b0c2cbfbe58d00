package com.dalveren.sdk.modules.chat.handler;

/** The app's handler that the chat SDK hands chat actions to. */
public interface ChatSdkHandler {
}
