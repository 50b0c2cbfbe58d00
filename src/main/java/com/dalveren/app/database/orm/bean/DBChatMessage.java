package com.dalveren.app.database.orm.bean;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * One person-to-person chat message as stored. messageId is the server's id (0 until the server
 * has it); requestId ties a message being sent to its reply. Times are in seconds.
 */
@DatabaseTable(tableName = "sp_chat_message")
public class DBChatMessage {
    @DatabaseField(columnName = "id", generatedId = true)
    private long id;
    @DatabaseField(columnName = "chat_message_id", index = true)
    private long messageId;
    @DatabaseField(columnName = "requestId", index = true)
    private String requestId;
    @DatabaseField(columnName = "chatId", index = true)
    private long chatId;
    @DatabaseField(columnName = "pChatId")
    private long pChatId;
    @DatabaseField(columnName = "fromUser", index = true)
    private int fromUserId;
    @DatabaseField(columnName = "toUser", index = true)
    private int toUserId;
    @DatabaseField(columnName = "shopId")
    private int shopId;
    @DatabaseField(columnName = "toShopId")
    private int toShopId;
    @DatabaseField(columnName = "itemId")
    private long itemId;
    @DatabaseField(columnName = "modelId")
    private long modelId;
    @DatabaseField(columnName = "orderId")
    private long orderId;
    @DatabaseField(columnName = "type")
    private int type;
    @DatabaseField(columnName = "content", dataType = DataType.BYTE_ARRAY)
    private byte[] content;
    @DatabaseField(columnName = "timestamp")
    private int timestamp;
    @DatabaseField(columnName = "modifyTime")
    private int modifyTime;
    @DatabaseField(columnName = "serverTime")
    private int serverTime;
    @DatabaseField(columnName = "status")
    private int status;
    @DatabaseField(columnName = "opt")
    private int opt;
    @DatabaseField(columnName = "entryPoint")
    private int entryPoint;
    @DatabaseField(columnName = "deleted")
    private boolean deleted;
    @DatabaseField(columnName = "unsupportedContent", dataType = DataType.BYTE_ARRAY)
    private byte[] unsupportedContent;
    @DatabaseField(columnName = "sendOptions", dataType = DataType.BYTE_ARRAY)
    private byte[] sendOptions;
    @DatabaseField(columnName = "protoBytes", dataType = DataType.BYTE_ARRAY)
    private byte[] protoBytes;
    /** The message this one quotes, as its serialized ChatMsg. */
    @DatabaseField(columnName = "quotedMessage", dataType = DataType.BYTE_ARRAY)
    private byte[] quotedMessage;

    public DBChatMessage() {
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getMessageId() {
        return messageId;
    }

    public void setMessageId(long messageId) {
        this.messageId = messageId;
    }

    public String getRequestId() {
        return requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public long getChatId() {
        return chatId;
    }

    public void setChatId(long chatId) {
        this.chatId = chatId;
    }

    public int getFromUserId() {
        return fromUserId;
    }

    public void setFromUserId(int fromUserId) {
        this.fromUserId = fromUserId;
    }

    public int getToUserId() {
        return toUserId;
    }

    public void setToUserId(int toUserId) {
        this.toUserId = toUserId;
    }

    public int getShopId() {
        return shopId;
    }

    public void setShopId(int shopId) {
        this.shopId = shopId;
    }

    public int getToShopId() {
        return toShopId;
    }

    public void setToShopId(int toShopId) {
        this.toShopId = toShopId;
    }

    public long getItemId() {
        return itemId;
    }

    public void setItemId(long itemId) {
        this.itemId = itemId;
    }

    public long getModelId() {
        return modelId;
    }

    public void setModelId(long modelId) {
        this.modelId = modelId;
    }

    public long getOrderId() {
        return orderId;
    }

    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public byte[] getContent() {
        return content;
    }

    public void setContent(byte[] content) {
        this.content = content;
    }

    public int getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(int timestamp) {
        this.timestamp = timestamp;
    }

    public int getModifyTime() {
        return modifyTime;
    }

    public void setModifyTime(int modifyTime) {
        this.modifyTime = modifyTime;
    }

    public int getServerTime() {
        return serverTime;
    }

    public void setServerTime(int serverTime) {
        this.serverTime = serverTime;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getOpt() {
        return opt;
    }

    public void setOpt(int opt) {
        this.opt = opt;
    }

    public int getEntryPoint() {
        return entryPoint;
    }

    public void setEntryPoint(int entryPoint) {
        this.entryPoint = entryPoint;
    }

    public boolean isDeleted() {
        return deleted;
    }

    public void setDeleted(boolean deleted) {
        this.deleted = deleted;
    }

    public byte[] getUnsupportedContent() {
        return unsupportedContent;
    }

    public void setUnsupportedContent(byte[] unsupportedContent) {
        this.unsupportedContent = unsupportedContent;
    }

    public byte[] getQuotedMessage() {
        return quotedMessage;
    }

    public void setQuotedMessage(byte[] quotedMessage) {
        this.quotedMessage = quotedMessage;
    }

    public byte[] getSendOptions() {
        return sendOptions;
    }

    public void setSendOptions(byte[] sendOptions) {
        this.sendOptions = sendOptions;
    }

    public byte[] getProtoBytes() {
        return protoBytes;
    }

    public void setProtoBytes(byte[] protoBytes) {
        this.protoBytes = protoBytes;
    }

    public long getPChatId() {
        return pChatId;
    }

    public void setPChatId(long pChatId) {
        this.pChatId = pChatId;
    }
}
