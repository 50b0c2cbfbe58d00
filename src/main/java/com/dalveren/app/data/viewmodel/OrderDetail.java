package com.dalveren.app.data.viewmodel;

import com.dalveren.app.database.orm.bean.DBReturnItem;

/**
 * One order as the order lists and chat show it, filled from the stored order (DBOrderDetail) and
 * its checkout. Times are in seconds; 0 means not set.
 */
public class OrderDetail {
    private long orderId;
    private long checkoutId;
    private int shopId;
    private int userId;
    private int sellerId;
    private int buyerId;
    private String username;
    private String serialNumber;
    private int orderStatus;
    private int status;
    private int shipByDate;
    private int arrangePickupByDate;
    private int cancelDueDate;
    private int deliveryTime;
    private int expectedReceiveTime;
    private int payByDay;
    private int payTime;
    private int rateByDate;
    private int releaseTime;
    private long firstItemSnapshotId;
    private long firstItemVariantId;
    private long firstItemVariantPrice;
    private long firstItemVariantPriceBeforeDiscount;
    private String paymentChannelName;
    private String pickupTimeString;
    private String actualCarrier;
    private String shippingTraceNo;
    private long totalPrice;
    private DBReturnItem returnItem;
    private CheckoutItem checkoutItem;
    private int showRating;
    private boolean CODPaymentMethod;
    private boolean officialShop;
    private boolean returnProcessing;
    private boolean selling;
    private boolean unread;
    private boolean complete;
    private boolean logisticsDeliveryDone;
    private int listType;
    private int paymentType;
    private int cancelReason;
    private String customDescription;
    private String currency;
    private boolean buyerRated;
    private boolean sellerRated;

    public OrderDetail() {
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

    public int getSellerId() {
        return sellerId;
    }

    public void setSellerId(int sellerId) {
        this.sellerId = sellerId;
    }

    public int getBuyerId() {
        return buyerId;
    }

    public void setBuyerId(int buyerId) {
        this.buyerId = buyerId;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getShipByDate() {
        return shipByDate;
    }

    public void setShipByDate(int shipByDate) {
        this.shipByDate = shipByDate;
    }

    public int getArrangePickupByDate() {
        return arrangePickupByDate;
    }

    public void setArrangePickupByDate(int arrangePickupByDate) {
        this.arrangePickupByDate = arrangePickupByDate;
    }

    public int getCancelDueDate() {
        return cancelDueDate;
    }

    public void setCancelDueDate(int cancelDueDate) {
        this.cancelDueDate = cancelDueDate;
    }

    public int getDeliveryTime() {
        return deliveryTime;
    }

    public void setDeliveryTime(int deliveryTime) {
        this.deliveryTime = deliveryTime;
    }

    public int getExpectedReceiveTime() {
        return expectedReceiveTime;
    }

    public void setExpectedReceiveTime(int expectedReceiveTime) {
        this.expectedReceiveTime = expectedReceiveTime;
    }

    public int getPayByDay() {
        return payByDay;
    }

    public void setPayByDay(int payByDay) {
        this.payByDay = payByDay;
    }

    public int getPayTime() {
        return payTime;
    }

    public void setPayTime(int payTime) {
        this.payTime = payTime;
    }

    public int getRateByDate() {
        return rateByDate;
    }

    public void setRateByDate(int rateByDate) {
        this.rateByDate = rateByDate;
    }

    public int getReleaseTime() {
        return releaseTime;
    }

    public void setReleaseTime(int releaseTime) {
        this.releaseTime = releaseTime;
    }

    public long getFirstItemSnapshotId() {
        return firstItemSnapshotId;
    }

    public void setFirstItemSnapshotId(long firstItemSnapshotId) {
        this.firstItemSnapshotId = firstItemSnapshotId;
    }

    public long getFirstItemVariantId() {
        return firstItemVariantId;
    }

    public void setFirstItemVariantId(long firstItemVariantId) {
        this.firstItemVariantId = firstItemVariantId;
    }

    public long getFirstItemVariantPrice() {
        return firstItemVariantPrice;
    }

    public void setFirstItemVariantPrice(long firstItemVariantPrice) {
        this.firstItemVariantPrice = firstItemVariantPrice;
    }

    public long getFirstItemVariantPriceBeforeDiscount() {
        return firstItemVariantPriceBeforeDiscount;
    }

    public void setFirstItemVariantPriceBeforeDiscount(long firstItemVariantPriceBeforeDiscount) {
        this.firstItemVariantPriceBeforeDiscount = firstItemVariantPriceBeforeDiscount;
    }

    public String getPaymentChannelName() {
        return paymentChannelName;
    }

    public void setPaymentChannelName(String paymentChannelName) {
        this.paymentChannelName = paymentChannelName;
    }

    public String getPickupTimeString() {
        return pickupTimeString;
    }

    public void setPickupTimeString(String pickupTimeString) {
        this.pickupTimeString = pickupTimeString;
    }

    public String getActualCarrier() {
        return actualCarrier;
    }

    public void setActualCarrier(String actualCarrier) {
        this.actualCarrier = actualCarrier;
    }

    public String getShippingTraceNo() {
        return shippingTraceNo;
    }

    public void setShippingTraceNo(String shippingTraceNo) {
        this.shippingTraceNo = shippingTraceNo;
    }

    public long getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(long totalPrice) {
        this.totalPrice = totalPrice;
    }

    public DBReturnItem getReturnItem() {
        return returnItem;
    }

    public void setReturnItem(DBReturnItem returnItem) {
        this.returnItem = returnItem;
    }

    public CheckoutItem getCheckoutItem() {
        return checkoutItem;
    }

    public void setCheckoutItem(CheckoutItem checkoutItem) {
        this.checkoutItem = checkoutItem;
    }

    public int getShowRating() {
        return showRating;
    }

    public void setShowRating(int showRating) {
        this.showRating = showRating;
    }

    public boolean isCODPaymentMethod() {
        return CODPaymentMethod;
    }

    public void setCODPaymentMethod(boolean CODPaymentMethod) {
        this.CODPaymentMethod = CODPaymentMethod;
    }

    public boolean isOfficialShop() {
        return officialShop;
    }

    public void setOfficialShop(boolean officialShop) {
        this.officialShop = officialShop;
    }

    public boolean isReturnProcessing() {
        return returnProcessing;
    }

    public void setReturnProcessing(boolean returnProcessing) {
        this.returnProcessing = returnProcessing;
    }

    public boolean isSelling() {
        return selling;
    }

    public void setSelling(boolean selling) {
        this.selling = selling;
    }

    public boolean isUnread() {
        return unread;
    }

    public void setUnread(boolean unread) {
        this.unread = unread;
    }

    public boolean isComplete() {
        return complete;
    }

    public void setComplete(boolean complete) {
        this.complete = complete;
    }

    public int getListType() {
        return listType;
    }

    public void setListType(int listType) {
        this.listType = listType;
    }

    public int getPaymentType() {
        return paymentType;
    }

    public void setPaymentType(int paymentType) {
        this.paymentType = paymentType;
    }

    public int getCancelReason() {
        return cancelReason;
    }

    public void setCancelReason(int cancelReason) {
        this.cancelReason = cancelReason;
    }

    public String getCustomDescription() {
        return customDescription;
    }

    public void setCustomDescription(String customDescription) {
        this.customDescription = customDescription;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public boolean isBuyerRated() {
        return buyerRated;
    }

    public void setBuyerRated(boolean buyerRated) {
        this.buyerRated = buyerRated;
    }

    public boolean isSellerRated() {
        return sellerRated;
    }

    public void setSellerRated(boolean sellerRated) {
        this.sellerRated = sellerRated;
    }

    /** Whether the logistics side reports the parcel delivered. */
    public boolean logisticsDeliveryDone() {
        return logisticsDeliveryDone;
    }

    public void setLogisticsDeliveryDone(boolean logisticsDeliveryDone) {
        this.logisticsDeliveryDone = logisticsDeliveryDone;
    }
}
