package com.dalveren.app.database.orm.bean;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * The content of one notification action (its encoded payload) and when it was made.
 */
@DatabaseTable(tableName = "sp_action_content")
public class DBActionContent {
    @DatabaseField(columnName = "id", id = true)
    private long id;
    @DatabaseField(columnName = "groupId")
    private long groupId;
    @DatabaseField(columnName = "actionCate")
    private int actionCate;
    @DatabaseField(columnName = "createTime")
    private int createTime;
    @DatabaseField(columnName = "content", dataType = DataType.BYTE_ARRAY)
    private byte[] content;

    public DBActionContent() {
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getGroupId() {
        return groupId;
    }

    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }

    public int getActionCate() {
        return actionCate;
    }

    public void setActionCate(int actionCate) {
        this.actionCate = actionCate;
    }

    public int getCreateTime() {
        return createTime;
    }

    public void setCreateTime(int createTime) {
        this.createTime = createTime;
    }

    public byte[] getContent() {
        return content;
    }

    public void setContent(byte[] content) {
        this.content = content;
    }
}
