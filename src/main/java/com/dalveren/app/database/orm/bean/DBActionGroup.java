package com.dalveren.app.database.orm.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A group of notification actions: the ids of the actions it holds.
 */
@DatabaseTable(tableName = "sp_action_group")
public class DBActionGroup {
    @DatabaseField(columnName = "groupId", id = true)
    private long groupId;
    @DatabaseField(columnName = "actionIds")
    private String actionIds;

    public DBActionGroup() {
    }

    public long getGroupId() {
        return groupId;
    }

    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }

    public String getActionIds() {
        return actionIds;
    }

    public void setActionIds(String actionIds) {
        this.actionIds = actionIds;
    }
}
