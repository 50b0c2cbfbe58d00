package com.dalveren.app.database.orm.bean;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * One model (variant) of an item snapshot, as stored.
 */
@DatabaseTable(tableName = "sp_model_snapshot")
public class DBModelSnapshot implements IModelDetail {
    @DatabaseField(columnName = "modelId", id = true)
    private long modelId;
    @DatabaseField(columnName = "item_id", index = true)
    private long itemId;
    @DatabaseField(columnName = "name")
    private String name;
    @DatabaseField(columnName = "currency")
    private String currency;
    @DatabaseField(columnName = "price")
    private long price;
    @DatabaseField(columnName = "priceBeforeDiscount")
    private long priceBeforeDiscount;
    @DatabaseField(columnName = "normalPrice")
    private long normalPrice;
    @DatabaseField(columnName = "priceRuleId")
    private long priceRuleId;
    @DatabaseField(columnName = "priceRebate")
    private long priceRebate;
    @DatabaseField(columnName = "stock")
    private int stock;
    @DatabaseField(columnName = "status")
    private int status;
    @DatabaseField(columnName = "sold")
    private int sold;
    @DatabaseField(columnName = "extInfo", dataType = DataType.BYTE_ARRAY)
    private byte[] extInfo;

    public DBModelSnapshot() {
    }

    public long getModelId() {
        return modelId;
    }

    public void setModelId(long modelId) {
        this.modelId = modelId;
    }

    public long getItemId() {
        return itemId;
    }

    public void setItemId(long itemId) {
        this.itemId = itemId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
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

    public long getPriceBeforeDiscount() {
        return priceBeforeDiscount;
    }

    public void setPriceBeforeDiscount(long priceBeforeDiscount) {
        this.priceBeforeDiscount = priceBeforeDiscount;
    }

    public long getNormalPrice() {
        return normalPrice;
    }

    public void setNormalPrice(long normalPrice) {
        this.normalPrice = normalPrice;
    }

    public long getPriceRuleId() {
        return priceRuleId;
    }

    public void setPriceRuleId(long priceRuleId) {
        this.priceRuleId = priceRuleId;
    }

    public long getPriceRebate() {
        return priceRebate;
    }

    public void setPriceRebate(long priceRebate) {
        this.priceRebate = priceRebate;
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

    public byte[] getExtInfo() {
        return extInfo;
    }

    public void setExtInfo(byte[] extInfo) {
        this.extInfo = extInfo;
    }
}
