package com.dalveren.sdk.modules.chat;

import com.squareup.wire.Message;

/**
 * A chat SDK message as its module sees it: the parsed content and, for messages of a P2P chat,
 * that chat's stored data.
 */
public class ChatMessage2 {

    public Message wireMessage;

    public byte[] chatData;

    /** For an order chat: until when the order's options stay hidden, in ms (null: unknown). */
    public Long maxOptionHideTime;
}
