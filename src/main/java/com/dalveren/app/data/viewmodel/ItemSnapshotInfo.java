package com.dalveren.app.data.viewmodel;

import com.dalveren.plugins.chatinterface.product.ProductModel;

import java.util.List;

/**
 * An item as it was when an offer was made on it (the item's snapshot): what the offer history and
 * its buy dialog show even after the seller changed or removed the item.
 */
public class ItemSnapshotInfo {
    private long id;
    private int shopId;
    private String itemName;
    /** The image ids, comma separated; the first is the cover. */
    private String images;
    private long price;
    private long priceBeforeDiscount;
    private String currency;
    private int stock;
    private int status;
    private List<ProductModel> models;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getShopId() {
        return shopId;
    }

    public void setShopId(int shopId) {
        this.shopId = shopId;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public String getImages() {
        return images;
    }

    public void setImages(String images) {
        this.images = images;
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

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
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

    public List<ProductModel> getModels() {
        return models;
    }

    public void setModels(List<ProductModel> models) {
        this.models = models;
    }

    /** The name of the item's model with this id, or null when the snapshot has no such model. */
    public String getModelName(long modelId) {
        if (models != null) {
            for (ProductModel model : models) {
                if (model.getModelId() == modelId) {
                    return model.getName();
                }
            }
        }
        return null;
    }
}
