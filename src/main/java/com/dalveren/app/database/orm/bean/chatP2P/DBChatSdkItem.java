package com.dalveren.app.database.orm.bean.chatP2P;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * An item that a chat SDK feature keeps by its own string key.
 */
@DatabaseTable(tableName = "sp_chat_sdk_item")
public class DBChatSdkItem {
    @DatabaseField(columnName = "id", id = true)
    private String id;
    @DatabaseField(columnName = "data", dataType = DataType.BYTE_ARRAY)
    private byte[] data;

    public DBChatSdkItem() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public byte[] getData() {
        return data;
    }

    public void setData(byte[] data) {
        this.data = data;
    }
}
