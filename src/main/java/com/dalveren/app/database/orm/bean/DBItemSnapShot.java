package com.dalveren.app.database.orm.bean;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * An item as it was when an order or a chat took it (a snapshot), as stored.
 */
@DatabaseTable(tableName = "sp_item_snapshot")
public class DBItemSnapShot {
    @DatabaseField(columnName = "itemId", id = true)
    private long itemId;
    @DatabaseField(columnName = "snapshotId")
    private long snapshotId;
    @DatabaseField(columnName = "shopId")
    private int shopId;
    @DatabaseField(columnName = "name")
    private String name;
    @DatabaseField(columnName = "description")
    private String description;
    @DatabaseField(columnName = "images")
    private String images;
    @DatabaseField(columnName = "brand")
    private String brand;
    @DatabaseField(columnName = "country")
    private String country;
    @DatabaseField(columnName = "collectAddress")
    private String collectAddress;
    @DatabaseField(columnName = "currency")
    private String currency;
    @DatabaseField(columnName = "price")
    private long price;
    @DatabaseField(columnName = "priceMin")
    private long priceMin;
    @DatabaseField(columnName = "priceMax")
    private long priceMax;
    @DatabaseField(columnName = "stock")
    private int stock;
    @DatabaseField(columnName = "status")
    private int status;
    @DatabaseField(columnName = "sold")
    private int sold;
    @DatabaseField(columnName = "catId")
    private int catId;
    @DatabaseField(columnName = "condition")
    private int condition;
    @DatabaseField(columnName = "likedCount")
    private int likedCount;
    @DatabaseField(columnName = "offerCount")
    private int offerCount;
    @DatabaseField(columnName = "cmtCount")
    private int cmtCount;
    @DatabaseField(columnName = "ratingGood")
    private int ratingGood;
    @DatabaseField(columnName = "ratingBad")
    private int ratingBad;
    @DatabaseField(columnName = "ratingNormal")
    private int ratingNormal;
    @DatabaseField(columnName = "pop")
    private int pop;
    @DatabaseField(columnName = "recommend")
    private int recommend;
    @DatabaseField(columnName = "ctime")
    private int ctime;
    @DatabaseField(columnName = "mtime")
    private int mtime;
    @DatabaseField(columnName = "extInfo", dataType = DataType.BYTE_ARRAY)
    private byte[] extInfo;

    public DBItemSnapShot() {
    }

    /** A row for a snapshot not stored yet: its shop and snapshot ids only, with no name or images. */
    public static DBItemSnapShot create(int shopId, long snapshotId) {
        DBItemSnapShot snapshot = new DBItemSnapShot();
        snapshot.shopId = shopId;
        snapshot.snapshotId = snapshotId;
        snapshot.name = "";
        snapshot.images = "";
        return snapshot;
    }

    /** A row for an item the server no longer serves: its shop and item ids only, with no name or images. */
    public static DBItemSnapShot fromIds(Integer shopId, Long itemId) {
        DBItemSnapShot snapshot = new DBItemSnapShot();
        snapshot.shopId = shopId;
        snapshot.itemId = itemId;
        snapshot.name = "";
        snapshot.images = "";
        return snapshot;
    }

    public long getItemId() {
        return itemId;
    }

    public void setItemId(long itemId) {
        this.itemId = itemId;
    }

    public long getSnapshotId() {
        return snapshotId;
    }

    public void setSnapshotId(long snapshotId) {
        this.snapshotId = snapshotId;
    }

    public int getShopId() {
        return shopId;
    }

    public void setShopId(int shopId) {
        this.shopId = shopId;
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

    public String getImages() {
        return images;
    }

    public void setImages(String images) {
        this.images = images;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getCollectAddress() {
        return collectAddress;
    }

    public void setCollectAddress(String collectAddress) {
        this.collectAddress = collectAddress;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public long getPrice() {
        return price;
    }

    public void setPrice(long price) {
        this.price = price;
    }

    public long getPriceMin() {
        return priceMin;
    }

    public void setPriceMin(long priceMin) {
        this.priceMin = priceMin;
    }

    public long getPriceMax() {
        return priceMax;
    }

    public void setPriceMax(long priceMax) {
        this.priceMax = priceMax;
    }

    public int getStock() {
        return stock;
    }

    public void setStock(int stock) {
        this.stock = stock;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getSold() {
        return sold;
    }

    public void setSold(int sold) {
        this.sold = sold;
    }

    public int getCatId() {
        return catId;
    }

    public void setCatId(int catId) {
        this.catId = catId;
    }

    public int getCondition() {
        return condition;
    }

    public void setCondition(int condition) {
        this.condition = condition;
    }

    public int getLikedCount() {
        return likedCount;
    }

    public void setLikedCount(int likedCount) {
        this.likedCount = likedCount;
    }

    public int getOfferCount() {
        return offerCount;
    }

    public void setOfferCount(int offerCount) {
        this.offerCount = offerCount;
    }

    public int getCmtCount() {
        return cmtCount;
    }

    public void setCmtCount(int cmtCount) {
        this.cmtCount = cmtCount;
    }

    public int getRatingGood() {
        return ratingGood;
    }

    public void setRatingGood(int ratingGood) {
        this.ratingGood = ratingGood;
    }

    public int getRatingBad() {
        return ratingBad;
    }

    public void setRatingBad(int ratingBad) {
        this.ratingBad = ratingBad;
    }

    public int getRatingNormal() {
        return ratingNormal;
    }

    public void setRatingNormal(int ratingNormal) {
        this.ratingNormal = ratingNormal;
    }

    public int getPop() {
        return pop;
    }

    public void setPop(int pop) {
        this.pop = pop;
    }

    public int getRecommend() {
        return recommend;
    }

    public void setRecommend(int recommend) {
        this.recommend = recommend;
    }

    public int getCtime() {
        return ctime;
    }

    public void setCtime(int ctime) {
        this.ctime = ctime;
    }

    public int getMtime() {
        return mtime;
    }

    public void setMtime(int mtime) {
        this.mtime = mtime;
    }

    public byte[] getExtInfo() {
        return extInfo;
    }

    public void setExtInfo(byte[] extInfo) {
        this.extInfo = extInfo;
    }
}
