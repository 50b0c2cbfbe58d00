package com.dalveren.sdk.modules.chat;

/** Callbacks of the app that the chat SDK calls back into. */
public interface ChatCallback {
}
