package com.dalveren.app.database.orm.bean;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * One order as stored: ids, the parties, its list and state, and the server's encoded order
 * info (orderInfo, extInfo) that the order lists decode.
 */
@DatabaseTable(tableName = "sp_order_detail")
public class DBOrderDetail {
    @DatabaseField(columnName = "orderId", id = true)
    private long orderId;
    @DatabaseField(columnName = "checkoutId")
    private long checkoutId;
    @DatabaseField(columnName = "shopId")
    private int shopId;
    @DatabaseField(columnName = "userId")
    private int userId;
    @DatabaseField(columnName = "buyerId")
    private int buyerId;
    @DatabaseField(columnName = "sellerId")
    private int sellerId;
    @DatabaseField(columnName = "serialNumber")
    private String serialNumber;
    @DatabaseField(columnName = "listType")
    private int listType;
    @DatabaseField(columnName = "status")
    private int status;
    @DatabaseField(columnName = "paymentType")
    private int paymentType;
    @DatabaseField(columnName = "totalPrice")
    private long totalPrice;
    @DatabaseField(columnName = "currency")
    private String currency;
    @DatabaseField(columnName = "createTime")
    private int createTime;
    @DatabaseField(columnName = "updateTime")
    private int updateTime;
    @DatabaseField(columnName = "rated")
    private Boolean rated;
    @DatabaseField(columnName = "orderInfo", dataType = DataType.BYTE_ARRAY)
    private byte[] orderInfo;
    @DatabaseField(columnName = "extInfo", dataType = DataType.BYTE_ARRAY)
    private byte[] extInfo;

    public DBOrderDetail() {
    }

    public long getOrderId() {
        return orderId;
    }

    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }

    public long getCheckoutId() {
        return checkoutId;
    }

    public void setCheckoutId(long checkoutId) {
        this.checkoutId = checkoutId;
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

    public int getBuyerId() {
        return buyerId;
    }

    public void setBuyerId(int buyerId) {
        this.buyerId = buyerId;
    }

    public int getSellerId() {
        return sellerId;
    }

    public void setSellerId(int sellerId) {
        this.sellerId = sellerId;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    public int getListType() {
        return listType;
    }

    public void setListType(int listType) {
        this.listType = listType;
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

    public int getCreateTime() {
        return createTime;
    }

    public void setCreateTime(int createTime) {
        this.createTime = createTime;
    }

    public int getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(int updateTime) {
        this.updateTime = updateTime;
    }

    public Boolean getRated() {
        return rated;
    }

    public void setRated(Boolean rated) {
        this.rated = rated;
    }

    public byte[] getOrderInfo() {
        return orderInfo;
    }

    public void setOrderInfo(byte[] orderInfo) {
        this.orderInfo = orderInfo;
    }

    public byte[] getExtInfo() {
        return extInfo;
    }

    public void setExtInfo(byte[] extInfo) {
        this.extInfo = extInfo;
    }
}
