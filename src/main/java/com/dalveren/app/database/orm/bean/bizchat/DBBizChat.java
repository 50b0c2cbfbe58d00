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
}
