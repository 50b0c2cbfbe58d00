package com.dalveren.app.data.viewmodel;

import com.dalveren.app.data.viewmodel.chatP2P.VMOfferHistory;
import com.dalveren.app.helper.BsCurrencyHelper;
import com.dalveren.plugins.chatinterface.product.ProductData;
import com.dalveren.plugins.chatinterface.product.ProductModel;

import java.util.ArrayList;
import java.util.List;

/**
 * A product as chat shows it (offer, buy and banner cards): the item with its models (variations).
 * Prices are in price units (see BsCurrencyHelper); "NoOOS" prices leave out models that are out
 * of stock.
 */
public class CplItemDetail {

    private long id;
    private int shopId;
    private String itemName;
    private String images;
    private long price;
    private long priceBeforeDiscount;
    private String currency;
    private int stock;
    private int status;
    private long flag;
    private boolean fakeItem;
    private List<ProductModel> modelDetails;
    private VMOfferHistory offer;

    /**
     * The products picked in the product selector, as chat's product messages take them. A
     * promotion price (above 0) is what the buyer pays; the list price is then the price before
     * discount.
     */
    public static List<CplItemDetail> fromProducts(List<ProductData> products) {
        List<CplItemDetail> items = new ArrayList<>();
        for (ProductData product : products) {
            CplItemDetail item = new CplItemDetail();
            item.id = product.getProductId();
            item.shopId = product.getShopId();
            item.itemName = product.getName();
            item.images = product.getImages();
            item.price = product.getPromotionPrice() > 0 ? product.getPromotionPrice() : product.getPrice();
            item.priceBeforeDiscount = product.getPrice();
            item.currency = product.getCurrency();
            item.stock = product.getStock();
            item.status = product.getStatus();
            item.flag = product.getFlag();
            item.modelDetails = product.getModels();
            items.add(item);
        }
        return items;
    }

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

    /** Comma separated image ids, the first is the cover; empty when the item has none. */
    public String getImages() {
        return images != null ? images : "";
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

    /** The item's ext flags (see ItemExtData: delisted, price masked, ...). */
    public long getFlag() {
        return flag;
    }

    public void setFlag(long flag) {
        this.flag = flag;
    }

    /** True for a placeholder built when the item itself could not be loaded. */
    public boolean isFakeItem() {
        return fakeItem;
    }

    public void setFakeItem(boolean fakeItem) {
        this.fakeItem = fakeItem;
    }

    public List<ProductModel> getModelDetails() {
        return modelDetails;
    }

    public void setModelDetails(List<ProductModel> modelDetails) {
        this.modelDetails = modelDetails;
    }

    /** The buyer's offer on the item that the buy list shows it with, or null. */
    public VMOfferHistory getOffer() {
        return offer;
    }

    public void setOffer(VMOfferHistory offer) {
        this.offer = offer;
    }

    /** The model with this id, or null. */
    public ProductModel getVariation(long modelId) {
        if (modelDetails != null) {
            for (ProductModel model : modelDetails) {
                if (model.getModelId() == modelId) {
                    return model;
                }
            }
        }
        return null;
    }

    /** The name of the model with this id, or null. */
    public String getModelName(long modelId) {
        ProductModel model = getVariation(modelId);
        return model == null ? null : model.getName();
    }

    /** Out of stock: no stock left on the item, or on every one of its models. */
    public boolean isOutStock() {
        if (modelDetails == null || modelDetails.isEmpty()) {
            return stock <= 0;
        }
        for (ProductModel model : modelDetails) {
            if (model.getStock() > 0) {
                return false;
            }
        }
        return true;
    }

    /** A discount runs: the price before it is higher than the price. */
    public boolean hasPromotion() {
        return priceBeforeDiscount > 0 && priceBeforeDiscount > price;
    }

    /** The models to price: those in stock, or all of them when none is. */
    private List<ProductModel> pricedModels() {
        List<ProductModel> models = new ArrayList<>();
        if (modelDetails != null) {
            for (ProductModel model : modelDetails) {
                if (model.getStock() > 0) {
                    models.add(model);
                }
            }
            if (models.isEmpty()) {
                models.addAll(modelDetails);
            }
        }
        return models;
    }

    private String formatRange(long min, long max, boolean withSymbol) {
        String low = BsCurrencyHelper.formatPrice(min, currency, withSymbol);
        if (min == max) {
            return low;
        }
        return low + " - " + BsCurrencyHelper.formatPrice(max, currency, withSymbol);
    }

    /** The price, or the range of the models' prices ("min - max"). */
    public String getVariationNoOOSPriceString(boolean withSymbol) {
        List<ProductModel> models = pricedModels();
        if (models.isEmpty()) {
            return BsCurrencyHelper.formatPrice(price, currency, withSymbol);
        }
        long min = Long.MAX_VALUE;
        long max = Long.MIN_VALUE;
        for (ProductModel model : models) {
            min = Math.min(min, model.getPrice());
            max = Math.max(max, model.getPrice());
        }
        return formatRange(min, max, withSymbol);
    }

    /** The price before the discount, or the range of the models' prices before it. */
    public String getVariationNoOOSBeforeDiscountPriceString() {
        List<ProductModel> models = pricedModels();
        if (models.isEmpty()) {
            return BsCurrencyHelper.formatPrice(priceBeforeDiscount, currency, true);
        }
        long min = Long.MAX_VALUE;
        long max = Long.MIN_VALUE;
        for (ProductModel model : models) {
            long before = model.getPromotionPrice() > 0 ? model.getPromotionPrice() : model.getPrice();
            min = Math.min(min, before);
            max = Math.max(max, before);
        }
        return formatRange(min, max, true);
    }
}
