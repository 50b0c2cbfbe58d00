package com.dalveren.app.database.orm.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * An image file that a React Native page uses (by its file name) and when it was last used (ms).
 */
@DatabaseTable(tableName = "sp_rn_image")
public class DBRNImage {
    @DatabaseField(columnName = "name", id = true)
    private String name;
    @DatabaseField(columnName = "lastAccessedTime")
    private long lastAccessedTime;

    public DBRNImage() {
    }

    public DBRNImage(String name, long lastAccessedTime) {
        this.name = name;
        this.lastAccessedTime = lastAccessedTime;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getLastAccessedTime() {
        return lastAccessedTime;
    }

    public void setLastAccessedTime(long lastAccessedTime) {
        this.lastAccessedTime = lastAccessedTime;
    }
}
