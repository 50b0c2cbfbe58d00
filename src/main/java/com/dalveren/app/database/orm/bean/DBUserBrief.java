package com.dalveren.app.database.orm.bean;

import com.dalveren.es.R;
import com.ixtefen.android.appkit.tools.AppTools;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * The short form of a user (name, picture, shop) that the chat lists show; cacheTime (seconds)
 * tells how fresh it is.
 */
@DatabaseTable(tableName = "sp_user_brief")
public class DBUserBrief {
    @DatabaseField(columnName = "userId", id = true)
    private int userId;
    @DatabaseField(columnName = "userName")
    private String userName;
    @DatabaseField(columnName = "portrait")
    private String portrait;
    @DatabaseField(columnName = "phone")
    private String phone;
    @DatabaseField(columnName = "shopId")
    private int shopId;
    @DatabaseField(columnName = "status")
    private int status;
    @DatabaseField(columnName = "officialShop")
    private boolean officialShop;
    @DatabaseField(columnName = "shopeeVerified")
    private boolean shopeeVerified;
    @DatabaseField(columnName = "cacheTime")
    private int cacheTime;

    public DBUserBrief() {
    }

    /**
     * A brief that stands for a user not cached yet: the id and the placeholder name, with a cache
     * time of 0 so that it never counts as fresh.
     */
    public static DBUserBrief createPlaceholder(int userId) {
        DBUserBrief brief = new DBUserBrief();
        brief.userId = userId;
        brief.userName = AppTools.getString(R.string.sp_user_name_placeholder);
        brief.portrait = "";
        return brief;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPortrait() {
        return portrait;
    }

    public void setPortrait(String portrait) {
        this.portrait = portrait;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public int getShopId() {
        return shopId;
    }

    public void setShopId(int shopId) {
        this.shopId = shopId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public boolean isOfficialShop() {
        return officialShop;
    }

    public void setOfficialShop(boolean officialShop) {
        this.officialShop = officialShop;
    }

    /** 1 for a verified shop, else 0. */
    public int getShopeeVerified() {
        return shopeeVerified ? 1 : 0;
    }

    public void setShopeeVerified(boolean shopeeVerified) {
        this.shopeeVerified = shopeeVerified;
    }

    public int getCacheTime() {
        return cacheTime;
    }

    public void setCacheTime(int cacheTime) {
        this.cacheTime = cacheTime;
    }
}
