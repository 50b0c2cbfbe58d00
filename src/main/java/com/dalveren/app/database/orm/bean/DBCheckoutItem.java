package com.dalveren.app.database.orm.bean;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * One checkout (a payment over one or more orders) as stored, with the server's encoded
 * checkout info.
 */
@DatabaseTable(tableName = "sp_checkout_item")
public class DBCheckoutItem {
    @DatabaseField(columnName = "checkoutId", id = true)
    private long checkoutId;
    @DatabaseField(columnName = "userId")
    private int userId;
    @DatabaseField(columnName = "status")
    private int status;
    @DatabaseField(columnName = "paymentType")
    private int paymentType;
    @DatabaseField(columnName = "paymentStatus")
    private int paymentStatus;
    @DatabaseField(columnName = "totalPrice")
    private long totalPrice;
    @DatabaseField(columnName = "currency")
    private String currency;
    @DatabaseField(columnName = "ctime")
    private int ctime;
    @DatabaseField(columnName = "mtime")
    private int mtime;
    @DatabaseField(columnName = "checkoutInfo", dataType = DataType.BYTE_ARRAY)
    private byte[] checkoutInfo;

    public DBCheckoutItem() {
    }

    public long getCheckoutId() {
        return checkoutId;
    }

    public void setCheckoutId(long checkoutId) {
        this.checkoutId = checkoutId;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getPaymentType() {
        return paymentType;
    }

    public void setPaymentType(int paymentType) {
        this.paymentType = paymentType;
    }

    public int getPaymentStatus() {
        return paymentStatus;
    }

    public void setPaymentStatus(int paymentStatus) {
        this.paymentStatus = paymentStatus;
    }

    public long getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(long totalPrice) {
        this.totalPrice = totalPrice;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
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

    public byte[] getCheckoutInfo() {
        return checkoutInfo;
    }

    public void setCheckoutInfo(byte[] checkoutInfo) {
        this.checkoutInfo = checkoutInfo;
    }
}
