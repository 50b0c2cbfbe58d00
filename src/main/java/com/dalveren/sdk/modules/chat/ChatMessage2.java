package com.dalveren.sdk.modules.chat;

import com.squareup.wire.Message;

/**
 * A chat SDK message as its module sees it: the parsed content and, for messages of a P2P chat,
 * that chat's stored data.
 */
public class ChatMessage2 {

    public Message wireMessage;

    /** The message's type. */
    public int messageType;

    /** The text the chat shows for the message (its processor's text). */
    public String text;

    public byte[] chatData;

    /** For an order chat: until when the order's options stay hidden, in ms (null: unknown). */
    public Long maxOptionHideTime;

    public long messageId;

    public long conversationId;

    public long senderId;

    /** True when the signed-in user sent the message. */
    public boolean isSender;

    /** For a message from a seller's campaign: the campaign's id. */
    public String crmActivityId;

    /** For a card shown where its actions may not run (a deleted or quoted message). */
    public boolean readOnly;

    /** The business the chat belongs to; 0 for a buyer's own chat. */
    public int bizId;

    /** The link its view found in the message's text (null: none). */
    public String linkUrl;

    /** For a message censored by the link whitelist: its links are not opened. */
    public boolean whitelistCensored;
}
