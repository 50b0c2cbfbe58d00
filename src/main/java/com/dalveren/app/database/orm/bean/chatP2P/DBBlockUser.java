package com.dalveren.app.database.orm.bean.chatP2P;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A user the current user blocked (chat or ads), in the order of the block list.
 */
@DatabaseTable(tableName = "sp_block_user")
public class DBBlockUser {
    @DatabaseField(columnName = "userId", id = true)
    private int userId;
    @DatabaseField(columnName = "sequence")
    private int sequence;
    @DatabaseField(columnName = "isBlocked")
    private boolean isBlocked;
    @DatabaseField(columnName = "isChatBlocked")
    private boolean isChatBlocked;
    @DatabaseField(columnName = "isBlockedAds")
    private boolean isBlockedAds;
    @DatabaseField(columnName = "blockedAdsExpiration")
    private int blockedAdsExpiration;
    @DatabaseField(columnName = "lastUnBlockAdsTime")
    private int lastUnBlockAdsTime;

    public DBBlockUser() {
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getSequence() {
        return sequence;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    public boolean isBlocked() {
        return isBlocked;
    }

    public void setBlocked(boolean isBlocked) {
        this.isBlocked = isBlocked;
    }

    public boolean isChatBlocked() {
        return isChatBlocked;
    }

    public void setChatBlocked(boolean isChatBlocked) {
        this.isChatBlocked = isChatBlocked;
    }

    public boolean isBlockedAds() {
        return isBlockedAds;
    }

    public void setBlockedAds(boolean isBlockedAds) {
        this.isBlockedAds = isBlockedAds;
    }

    public int getBlockedAdsExpiration() {
        return blockedAdsExpiration;
    }

    public void setBlockedAdsExpiration(int blockedAdsExpiration) {
        this.blockedAdsExpiration = blockedAdsExpiration;
    }

    public int getLastUnBlockAdsTime() {
        return lastUnBlockAdsTime;
    }

    public void setLastUnBlockAdsTime(int lastUnBlockAdsTime) {
        this.lastUnBlockAdsTime = lastUnBlockAdsTime;
    }
}
