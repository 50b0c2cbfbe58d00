package com.dalveren.app.database.orm.bean.chatP2P;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A buyer's price offer on an item, as stored.
 */
@DatabaseTable(tableName = "sp_offer")
public class DBOffer {
    @DatabaseField(columnName = "offerId", id = true)
    private long offerId;
    @DatabaseField(columnName = "pChatId")
    private long pChatId;
    @DatabaseField(columnName = "itemId")
    private long itemId;
    @DatabaseField(columnName = "modelId")
    private long modelId;
    @DatabaseField(columnName = "snapshotId")
    private long snapshotId;
    @DatabaseField(columnName = "shopId")
    private int shopId;
    @DatabaseField(columnName = "buyerUserId")
    private int buyerUserId;
    @DatabaseField(columnName = "sellerUserId")
    private int sellerUserId;
    @DatabaseField(columnName = "buyCount")
    private int buyCount;
    @DatabaseField(columnName = "offerPrice")
    private long offerPrice;
    @DatabaseField(columnName = "offerPriceBeforeTax")
    private long offerPriceBeforeTax;
    @DatabaseField(columnName = "taxApplicable")
    private boolean taxApplicable;
    @DatabaseField(columnName = "taxRate")
    private long taxRate;
    @DatabaseField(columnName = "taxValue")
    private long taxValue;
    @DatabaseField(columnName = "offerStatus")
    private int offerStatus;
    @DatabaseField(columnName = "ctime")
    private int ctime;
    @DatabaseField(columnName = "mtime")
    private int mtime;

    public DBOffer() {
    }

    public long getOfferId() {
        return offerId;
    }

    public void setOfferId(long offerId) {
        this.offerId = offerId;
    }

    public long getPChatId() {
        return pChatId;
    }

    public void setPChatId(long pChatId) {
        this.pChatId = pChatId;
    }

    public long getItemId() {
        return itemId;
    }

    public void setItemId(long itemId) {
        this.itemId = itemId;
    }

    public long getModelId() {
        return modelId;
    }

    public void setModelId(long modelId) {
        this.modelId = modelId;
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

    public int getBuyerUserId() {
        return buyerUserId;
    }

    public void setBuyerUserId(int buyerUserId) {
        this.buyerUserId = buyerUserId;
    }

    public int getSellerUserId() {
        return sellerUserId;
    }

    public void setSellerUserId(int sellerUserId) {
        this.sellerUserId = sellerUserId;
    }

    public int getBuyCount() {
        return buyCount;
    }

    public void setBuyCount(int buyCount) {
        this.buyCount = buyCount;
    }

    public long getOfferPrice() {
        return offerPrice;
    }

    public void setOfferPrice(long offerPrice) {
        this.offerPrice = offerPrice;
    }

    public long getOfferPriceBeforeTax() {
        return offerPriceBeforeTax;
    }

    public void setOfferPriceBeforeTax(long offerPriceBeforeTax) {
        this.offerPriceBeforeTax = offerPriceBeforeTax;
    }

    public boolean isTaxApplicable() {
        return taxApplicable;
    }

    public void setTaxApplicable(boolean taxApplicable) {
        this.taxApplicable = taxApplicable;
    }

    public long getTaxRate() {
        return taxRate;
    }

    public void setTaxRate(long taxRate) {
        this.taxRate = taxRate;
    }

    public long getTaxValue() {
        return taxValue;
    }

    public void setTaxValue(long taxValue) {
        this.taxValue = taxValue;
    }

    public int getOfferStatus() {
        return offerStatus;
    }

    public void setOfferStatus(int offerStatus) {
        this.offerStatus = offerStatus;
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
}
