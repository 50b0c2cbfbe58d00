package com.dalveren.app.data.viewmodel.chat;

import com.dalveren.sdk.modules.chat.ChatMessage2;

/**
 * A message whose type (1001..1999) a chat SDK module handles; the module's own message rides
 * along for its view and reply handling.
 */
public class ChatSdkMessage extends ChatMessage {

    private ChatMessage2 sdkMessage;

    /** The chat list shows it with its module's views (ChatViewFactory's generic types). */
    public ChatSdkMessage() {
        setGenericMessage(true);
    }

    public ChatMessage2 getSDKMessage() {
        return sdkMessage;
    }

    public void setSDKMessage(ChatMessage2 sdkMessage) {
        this.sdkMessage = sdkMessage;
    }

    /** The type id the SDK module registered its view under: the message type. */
    public int getTypeID() {
        return getType();
    }
}
