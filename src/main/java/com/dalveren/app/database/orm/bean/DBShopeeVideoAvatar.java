package com.dalveren.app.database.orm.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A video avatar a user set, by user.
 */
@DatabaseTable(tableName = "sp_video_avatar")
public class DBShopeeVideoAvatar {
    @DatabaseField(columnName = "userId", id = true)
    private int userId;
    @DatabaseField(columnName = "videoUrl")
    private String videoUrl;
    @DatabaseField(columnName = "coverUrl")
    private String coverUrl;
    @DatabaseField(columnName = "mtime")
    private int mtime;

    public DBShopeeVideoAvatar() {
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public int getMtime() {
        return mtime;
    }

    public void setMtime(int mtime) {
        this.mtime = mtime;
    }
}
