package com.dalveren.app.database.orm.bean.bizchat;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * One business chat conversation.
 */
@DatabaseTable(tableName = "sp_biz_chat")
public class DBBizChat {
    @DatabaseField(columnName = "conv_id", id = true)
    private long convId;
    @DatabaseField(columnName = "biz_id")
    private int bizId;
    @DatabaseField(columnName = "last_msg_id")
    private long lastMsgId;
    @DatabaseField(columnName = "last_msg_time")
    private int lastMsgTime;
    @DatabaseField(columnName = "last_msg_text")
    private String lastMsgText;
    @DatabaseField(columnName = "unread_count")
    private int unreadCount;
    /** Nothing more can be sent in the conversation. */
    @DatabaseField(columnName = "read_only")
    private boolean readOnly;
    /** When the user deleted the conversation here (ms); 0 while it stands. */
    @DatabaseField(columnName = "delete_time")
    private long deleteTime;
    /** When the conversation's history was last cleared on the server (ms); 0 if never. */
    @DatabaseField(columnName = "last_clear_time")
    private long lastClearTime;

    public DBBizChat() {
    }

    public long getConvId() {
        return convId;
    }

    public void setConvId(long convId) {
        this.convId = convId;
    }

    public int getBizId() {
        return bizId;
    }

    public void setBizId(int bizId) {
        this.bizId = bizId;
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

    public String getLastMsgText() {
        return lastMsgText;
    }

    public void setLastMsgText(String lastMsgText) {
        this.lastMsgText = lastMsgText;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }

    public boolean isReadOnly() {
        return readOnly;
    }

    public void setReadOnly(boolean readOnly) {
        this.readOnly = readOnly;
    }

    public long getDeleteTime() {
        return deleteTime;
    }

    public void setDeleteTime(long deleteTime) {
        this.deleteTime = deleteTime;
    }

    public long getLastClearTime() {
        return lastClearTime;
    }

    public void setLastClearTime(long lastClearTime) {
        this.lastClearTime = lastClearTime;
    }
}
