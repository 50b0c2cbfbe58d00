package com.dalveren.app.data.viewmodel.chat;

/** A message that shares a product: its name, prices, thumbnail and the model and count picked. */
public class ChatProductMessage extends ChatMessage {
    private String name;
    private String price;
    private String priceBeforeDiscount;
    private String thumbUrl;
    private String modelName;
    private long snapshotId;
    private int productCount;
    private boolean priceMask;
    private boolean isItemUnavailable;
    private boolean offerAndBuyEnabled;
    private boolean disallowNegotiate;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getPriceBeforeDiscount() {
        return priceBeforeDiscount;
    }

    public void setPriceBeforeDiscount(String priceBeforeDiscount) {
        this.priceBeforeDiscount = priceBeforeDiscount;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public void setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }

    public String getModelName() {
        return modelName;
    }

    public void setModelName(String modelName) {
        this.modelName = modelName;
    }

    public long getSnapshotId() {
        return snapshotId;
    }

    public void setSnapshotId(long snapshotId) {
        this.snapshotId = snapshotId;
    }

    /** The count picked, or -1 when the message gives none. */
    public int getProductCount() {
        return productCount;
    }

    public void setProductCount(int productCount) {
        this.productCount = productCount;
    }

    public boolean isPriceMask() {
        return priceMask;
    }

    public void setPriceMask(boolean priceMask) {
        this.priceMask = priceMask;
    }

    public boolean isItemUnavailable() {
        return isItemUnavailable;
    }

    public void setItemUnavailable(boolean itemUnavailable) {
        isItemUnavailable = itemUnavailable;
    }

    public boolean isOfferAndBuyEnabled() {
        return offerAndBuyEnabled;
    }

    public void setOfferAndBuyEnabled(boolean offerAndBuyEnabled) {
        this.offerAndBuyEnabled = offerAndBuyEnabled;
    }

    public boolean isDisallowNegotiate() {
        return disallowNegotiate;
    }
}
