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
}
