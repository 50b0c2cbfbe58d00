package com.dalveren.app.database.orm.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * One item line of an order: the item snapshot, model and amount bought.
 */
@DatabaseTable(tableName = "sp_order_item")
public class DBOrderItem {
    @DatabaseField(columnName = "id", generatedId = true)
    private long id;
    @DatabaseField(columnName = "orderId", index = true)
    private long orderId;
    @DatabaseField(columnName = "itemId")
    private long itemId;
    @DatabaseField(columnName = "modelId")
    private long modelId;
    @DatabaseField(columnName = "snapshotId")
    private long snapshotId;
    @DatabaseField(columnName = "amount")
    private int amount;
    @DatabaseField(columnName = "price")
    private long price;
    @DatabaseField(columnName = "currency")
    private String currency;

    public DBOrderItem() {
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getOrderId() {
        return orderId;
    }

    public void setOrderId(long orderId) {
        this.orderId = orderId;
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

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public long getPrice() {
        return price;
    }

    public void setPrice(long price) {
        this.price = price;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }
}
