package com.dalveren.app.data.viewmodel.chat;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * What a chat is opened about: an item (with its shop) or an order, and optionally a message to
 * send or pre-fill — plain text, or a generic message given by its type and JSON view data. Ids of
 * 0 mean no item, shop or order.
 */
public class ChatIntention implements Parcelable {

    private long itemId;
    private int shopId;
    private long orderId;
    private String message;
    private int messageType;
    private String messageJson;
    private String unsupportedMessageText;

    public ChatIntention() {
    }

    public ChatIntention(long itemId, int shopId, long orderId) {
        this.itemId = itemId;
        this.shopId = shopId;
        this.orderId = orderId;
    }

    public ChatIntention(long itemId, int shopId, long orderId, String message, int messageType,
                         String messageJson, String unsupportedMessageText) {
        this(itemId, shopId, orderId);
        this.message = message;
        this.messageType = messageType;
        this.messageJson = messageJson;
        this.unsupportedMessageText = unsupportedMessageText;
    }

    /** A copy of other; an empty intention when other is null. */
    public ChatIntention(ChatIntention other) {
        if (other != null) {
            itemId = other.itemId;
            shopId = other.shopId;
            orderId = other.orderId;
            message = other.message;
            messageType = other.messageType;
            messageJson = other.messageJson;
            unsupportedMessageText = other.unsupportedMessageText;
        }
    }

    protected ChatIntention(Parcel in) {
        itemId = in.readLong();
        shopId = in.readInt();
        orderId = in.readLong();
        message = in.readString();
        messageType = in.readInt();
        messageJson = in.readString();
        unsupportedMessageText = in.readString();
    }

    public long getItemId() {
        return itemId;
    }

    public int getShopId() {
        return shopId;
    }

    public long getOrderId() {
        return orderId;
    }

    public String getMessage() {
        return message;
    }

    public int getMessageType() {
        return messageType;
    }

    public String getMessageJson() {
        return messageJson;
    }

    /** Drops the item, shop and order, so the chat is no longer about them. */
    public void clear() {
        itemId = 0;
        shopId = 0;
        orderId = 0;
    }

    /** The generic message this intention carries (type and view data only), or null when none. */
    public ChatIntention forGeneric() {
        if (messageType == 0 || messageJson == null) {
            return null;
        }
        return new ChatIntention(0, 0, 0, null, messageType, messageJson, unsupportedMessageText);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(itemId);
        dest.writeInt(shopId);
        dest.writeLong(orderId);
        dest.writeString(message);
        dest.writeInt(messageType);
        dest.writeString(messageJson);
        dest.writeString(unsupportedMessageText);
    }

    public static final Creator<ChatIntention> CREATOR = new Creator<ChatIntention>() {
        @Override
        public ChatIntention createFromParcel(Parcel in) {
            return new ChatIntention(in);
        }

        @Override
        public ChatIntention[] newArray(int size) {
            return new ChatIntention[size];
        }
    };
}
