package com.dalveren.app.database.orm.bean;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * One activity of the user's activity list (encoded as the server sent it).
 */
@DatabaseTable(tableName = "sp_user_activity")
public class DBUserActivity {
    @DatabaseField(columnName = "activityId", id = true)
    private long activityId;
    @DatabaseField(columnName = "activityType")
    private int activityType;
    @DatabaseField(columnName = "ctime")
    private int ctime;
    @DatabaseField(columnName = "content", dataType = DataType.BYTE_ARRAY)
    private byte[] content;

    public DBUserActivity() {
    }

    public long getActivityId() {
        return activityId;
    }

    public void setActivityId(long activityId) {
        this.activityId = activityId;
    }

    public int getActivityType() {
        return activityType;
    }

    public void setActivityType(int activityType) {
        this.activityType = activityType;
    }

    public int getCtime() {
        return ctime;
    }

    public void setCtime(int ctime) {
        this.ctime = ctime;
    }

    public byte[] getContent() {
        return content;
    }

    public void setContent(byte[] content) {
        this.content = content;
    }
}
