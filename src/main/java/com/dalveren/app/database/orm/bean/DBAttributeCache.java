package com.dalveren.app.database.orm.bean;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * The attribute definitions of a category, as the server sent them (encoded).
 */
@DatabaseTable(tableName = "sp_attribute_cache")
public class DBAttributeCache {
    @DatabaseField(columnName = "catId", id = true)
    private int catId;
    @DatabaseField(columnName = "attributes", dataType = DataType.BYTE_ARRAY)
    private byte[] attributes;
    @DatabaseField(columnName = "mtime")
    private int mtime;

    public DBAttributeCache() {
    }

    public int getCatId() {
        return catId;
    }

    public void setCatId(int catId) {
        this.catId = catId;
    }

    public byte[] getAttributes() {
        return attributes;
    }

    public void setAttributes(byte[] attributes) {
        this.attributes = attributes;
    }

    public int getMtime() {
        return mtime;
    }

    public void setMtime(int mtime) {
        this.mtime = mtime;
    }
}
