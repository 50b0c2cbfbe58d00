package com.dalveren.app.ui.chat;

/**
 * The chat screen's module: its providers (ChatApiProvider) build the chat's APIs from the app's
 * Retrofit; the module itself holds nothing.
 */
public final class ChatModule {
}
