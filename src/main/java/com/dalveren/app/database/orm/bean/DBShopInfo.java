package com.dalveren.app.database.orm.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A shop's profile as cached on the device.
 */
@DatabaseTable(tableName = "sp_shop_info")
public class DBShopInfo {
    @DatabaseField(columnName = "shopId", id = true)
    private int shopId;
    @DatabaseField(columnName = "userId")
    private int userId;
    @DatabaseField(columnName = "name")
    private String name;
    @DatabaseField(columnName = "description")
    private String description;
    @DatabaseField(columnName = "portrait")
    private String portrait;
    @DatabaseField(columnName = "cover")
    private String cover;
    @DatabaseField(columnName = "officialShop")
    private boolean officialShop;
    @DatabaseField(columnName = "cacheTime")
    private int cacheTime;

    public DBShopInfo() {
    }

    public int getShopId() {
        return shopId;
    }

    public void setShopId(int shopId) {
        this.shopId = shopId;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getPortrait() {
        return portrait;
    }

    public void setPortrait(String portrait) {
        this.portrait = portrait;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public boolean isOfficialShop() {
        return officialShop;
    }

    public void setOfficialShop(boolean officialShop) {
        this.officialShop = officialShop;
    }

    public int getCacheTime() {
        return cacheTime;
    }

    public void setCacheTime(int cacheTime) {
        this.cacheTime = cacheTime;
    }
}
