/*
 * Provides one shared chat SDK handler instance with no state of its own.
 */
package com.dalveren.app.sdk.chat;

import com.dalveren.sdk.modules.chat.handler.ChatSdkHandler;

public final class ChatHandler implements ChatSdkHandler {

    public static final ChatHandler INSTANCE = new ChatHandler();
}
