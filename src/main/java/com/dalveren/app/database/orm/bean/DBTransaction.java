package com.dalveren.app.database.orm.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * One entry of the seller's income history.
 */
@DatabaseTable(tableName = "sp_transaction")
public class DBTransaction {
    @DatabaseField(columnName = "transactionId", id = true)
    private long transactionId;
    @DatabaseField(columnName = "orderId")
    private long orderId;
    @DatabaseField(columnName = "amount")
    private long amount;
    @DatabaseField(columnName = "currency")
    private String currency;
    @DatabaseField(columnName = "type")
    private int type;
    @DatabaseField(columnName = "status")
    private int status;
    @DatabaseField(columnName = "ctime")
    private int ctime;

    public DBTransaction() {
    }

    public long getTransactionId() {
        return transactionId;
    }

    public void setTransactionId(long transactionId) {
        this.transactionId = transactionId;
    }

    public long getOrderId() {
        return orderId;
    }

    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }

    public long getAmount() {
        return amount;
    }

    public void setAmount(long amount) {
        this.amount = amount;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getCtime() {
        return ctime;
    }

    public void setCtime(int ctime) {
        this.ctime = ctime;
    }
}
