package com.dalveren.app.database.orm.bean;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A return or refund request of an order, as stored.
 */
@DatabaseTable(tableName = "sp_return_item")
public class DBReturnItem {
    @DatabaseField(columnName = "returnId", id = true)
    private long returnId;
    @DatabaseField(columnName = "returnSn")
    private String returnSn;
    @DatabaseField(columnName = "orderId")
    private long orderId;
    @DatabaseField(columnName = "shopId")
    private int shopId;
    @DatabaseField(columnName = "userId")
    private int userId;
    @DatabaseField(columnName = "reason")
    private int reason;
    @DatabaseField(columnName = "status")
    private int status;
    @DatabaseField(columnName = "ctime")
    private int ctime;
    @DatabaseField(columnName = "mtime")
    private int mtime;
    @DatabaseField(columnName = "currency")
    private String currency;
    @DatabaseField(columnName = "refundAmount")
    private long refundAmount;
    @DatabaseField(columnName = "returnInfo", dataType = DataType.BYTE_ARRAY)
    private byte[] returnInfo;
    @DatabaseField(columnName = "logisticsInfo")
    private String logisticsInfo;
    @DatabaseField(columnName = "refundData", dataType = DataType.BYTE_ARRAY)
    private byte[] refundData;
    @DatabaseField(columnName = "refundExtInfo", dataType = DataType.BYTE_ARRAY)
    private byte[] refundExtInfo;

    public DBReturnItem() {
    }

    public long getReturnId() {
        return returnId;
    }

    public void setReturnId(long returnId) {
        this.returnId = returnId;
    }

    public String getReturnSn() {
        return returnSn;
    }

    public void setReturnSn(String returnSn) {
        this.returnSn = returnSn;
    }

    public long getOrderId() {
        return orderId;
    }

    public void setOrderId(long orderId) {
        this.orderId = orderId;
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

    public int getReason() {
        return reason;
    }

    public void setReason(int reason) {
        this.reason = reason;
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

    public int getMtime() {
        return mtime;
    }

    public void setMtime(int mtime) {
        this.mtime = mtime;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public long getRefundAmount() {
        return refundAmount;
    }

    public void setRefundAmount(long refundAmount) {
        this.refundAmount = refundAmount;
    }

    public byte[] getReturnInfo() {
        return returnInfo;
    }

    public void setReturnInfo(byte[] returnInfo) {
        this.returnInfo = returnInfo;
    }

    public String getLogisticsInfo() {
        return logisticsInfo;
    }

    public void setLogisticsInfo(String logisticsInfo) {
        this.logisticsInfo = logisticsInfo;
    }

    public byte[] getRefundData() {
        return refundData;
    }

    public void setRefundData(byte[] refundData) {
        this.refundData = refundData;
    }

    public byte[] getRefundExtInfo() {
        return refundExtInfo;
    }

    public void setRefundExtInfo(byte[] refundExtInfo) {
        this.refundExtInfo = refundExtInfo;
    }
}
