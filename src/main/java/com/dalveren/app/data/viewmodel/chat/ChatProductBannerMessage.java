package com.dalveren.app.data.viewmodel.chat;

/**
 * The system row above messages about a product: the product banner, whose data is the item's
 * detail.
 */
public class ChatProductBannerMessage extends ChatProductMessage {

    /** The id of the message the banner stands above. */
    private long msgBelowId;

    public long getMsgBelowId() {
        return msgBelowId;
    }

    public void setMsgBelowId(long msgBelowId) {
        this.msgBelowId = msgBelowId;
    }
}
