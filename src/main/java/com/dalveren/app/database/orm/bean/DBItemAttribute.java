package com.dalveren.app.database.orm.bean;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * The attribute values of an item, as the server sent them (encoded).
 */
@DatabaseTable(tableName = "sp_item_attribute")
public class DBItemAttribute {
    @DatabaseField(columnName = "itemId", id = true)
    private long itemId;
    @DatabaseField(columnName = "attributes", dataType = DataType.BYTE_ARRAY)
    private byte[] attributes;

    public DBItemAttribute() {
    }

    public long getItemId() {
        return itemId;
    }

    public void setItemId(long itemId) {
        this.itemId = itemId;
    }

    public byte[] getAttributes() {
        return attributes;
    }

    public void setAttributes(byte[] attributes) {
        this.attributes = attributes;
    }
}
