package com.dalveren.app.database.orm.bean;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.Date;

/**
 * A creator avatar the user clicked in the video tab, by avatar id, with the time of the click; an
 * avatar with a row here is not shown again.
 */
@DatabaseTable(tableName = "sp_video_avatar")
public class DBShopeeVideoAvatar {
    @DatabaseField(columnName = "avatar_id", id = true)
    private String avatarId;
    @DatabaseField(columnName = "click_time", dataType = DataType.DATE_LONG)
    private Date clickTime;

    public DBShopeeVideoAvatar() {
    }

    public DBShopeeVideoAvatar(String avatarId, Date clickTime) {
        this.avatarId = avatarId;
        this.clickTime = clickTime;
    }

    public String getAvatarId() {
        return avatarId;
    }

    public Date getClickTime() {
        return clickTime;
    }
}
