package com.dalveren.app.database.orm.bean.chatP2P;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * One person-to-person chat as stored: the other user, its last message, and the chat data the
 * server sent (encoded).
 */
@DatabaseTable(tableName = "sp_chat")
public class DBChat {
    @DatabaseField(columnName = "pChatId", id = true)
    private long pChatId;
    @DatabaseField(columnName = "userId", index = true)
    private int userId;
    @DatabaseField(columnName = "shopId")
    private int shopId;
    @DatabaseField(columnName = "lastMsgId")
    private long lastMsgId;
    @DatabaseField(columnName = "lastMsgTime")
    private int lastMsgTime;
    @DatabaseField(columnName = "unreadCount")
    private int unreadCount;
    @DatabaseField(columnName = "lastMsgText")
    private String lastMsgText;
    @DatabaseField(columnName = "lastMsgTimeMs")
    private long lastMsgTimeMs;
    /** The request id of the last message while it is being sent; empty once the server has it. */
    @DatabaseField(columnName = "lastMsgRequestId")
    private String lastMsgRequestId;
    /** The send status of the last message (0: sent). */
    @DatabaseField(columnName = "lastMsgStatus")
    private int lastMsgStatus;
    @DatabaseField(columnName = "data", dataType = DataType.BYTE_ARRAY)
    private byte[] data;
    /** When the last message was handed to the server while it is being sent (seconds). */
    @DatabaseField(columnName = "lastMsgReqTime")
    private int lastMsgReqTime;
    /** The chat's version on the server when it was last stored; older than the list's, it is fetched again. */
    @DatabaseField(columnName = "timestamp")
    private long timestamp;

    public DBChat() {
    }

    public int getLastMsgReqTime() {
        return lastMsgReqTime;
    }

    public void setLastMsgReqTime(int lastMsgReqTime) {
        this.lastMsgReqTime = lastMsgReqTime;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public long getPChatId() {
        return pChatId;
    }

    public void setPChatId(long pChatId) {
        this.pChatId = pChatId;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getShopId() {
        return shopId;
    }

    public void setShopId(int shopId) {
        this.shopId = shopId;
    }

    public long getLastMsgId() {
        return lastMsgId;
    }

    public void setLastMsgId(long lastMsgId) {
        this.lastMsgId = lastMsgId;
    }

    public int getLastMsgTime() {
        return lastMsgTime;
    }

    public void setLastMsgTime(int lastMsgTime) {
        this.lastMsgTime = lastMsgTime;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }

    public byte[] getData() {
        return data;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    public String getLastMsgText() {
        return lastMsgText;
    }

    public void setLastMsgText(String lastMsgText) {
        this.lastMsgText = lastMsgText;
    }

    public long getLastMsgTimeMs() {
        return lastMsgTimeMs;
    }

    public void setLastMsgTimeMs(long lastMsgTimeMs) {
        this.lastMsgTimeMs = lastMsgTimeMs;
    }

    public String getLastMsgRequestId() {
        return lastMsgRequestId;
    }

    public void setLastMsgRequestId(String lastMsgRequestId) {
        this.lastMsgRequestId = lastMsgRequestId;
    }

    public void setLastMsgStatus(int lastMsgStatus) {
        this.lastMsgStatus = lastMsgStatus;
    }
}
