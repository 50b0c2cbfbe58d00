package com.dalveren.app.database.orm.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A recommended contact (a user the current user may know), by the list it came in.
 */
@DatabaseTable(tableName = "sp_rec_contact")
public class DBContactInfo {
    @DatabaseField(columnName = "autoid", generatedId = true)
    private int autoid;
    @DatabaseField(columnName = "userId")
    private int userId;
    @DatabaseField(columnName = "shopId")
    private int shopId;
    @DatabaseField(columnName = "username")
    private String username;
    @DatabaseField(columnName = "contactName")
    private String contactName;
    @DatabaseField(columnName = "portrait")
    private String portrait;
    @DatabaseField(columnName = "follow")
    private boolean follow;
    @DatabaseField(columnName = "CONTACT_TYPE", index = true)
    private int contactType;
    @DatabaseField(columnName = "reserved")
    private int reserved;

    public DBContactInfo() {
    }

    public int getAutoid() {
        return autoid;
    }

    public void setAutoid(int autoid) {
        this.autoid = autoid;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getShopId() {
        return shopId;
    }

    public void setShopId(int shopId) {
        this.shopId = shopId;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getContactName() {
        return contactName;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public String getPortrait() {
        return portrait;
    }

    public void setPortrait(String portrait) {
        this.portrait = portrait;
    }

    public boolean isFollow() {
        return follow;
    }

    public void setFollow(boolean follow) {
        this.follow = follow;
    }

    public int getContactType() {
        return contactType;
    }

    public void setContactType(int contactType) {
        this.contactType = contactType;
    }

    public int getReserved() {
        return reserved;
    }

    public void setReserved(int reserved) {
        this.reserved = reserved;
    }
}
