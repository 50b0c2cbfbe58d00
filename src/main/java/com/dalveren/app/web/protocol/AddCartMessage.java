package com.dalveren.app.web.protocol;

import com.dalveren.app.data.viewmodel.CplItemDetail;
import com.dalveren.plugins.chatinterface.product.ProductModel;

import java.util.ArrayList;
import java.util.List;

/**
 * An item on its way into the cart, as the buy panel and the add-to-cart request see it: which
 * shop's item, how many, the model picked, where the purchase started, the item's image and
 * listing status, whether the shop hides its stock, and the item's models.
 */
public class AddCartMessage {
    public int shopID;
    public long itemID;
    public int quantity;
    public long selectedModelId = -1L;
    public String source;
    public String itemName;
    public String itemImage;
    public String currency;
    public long price;
    private int status;
    private boolean hideStock;
    /** The item's models; empty for an item without variations. */
    public List<Variant> variants = new ArrayList<>();

    public static AddCartMessage from(CplItemDetail itemDetail, int quantity) {
        AddCartMessage message = fromItem(itemDetail);
        message.quantity = quantity;
        return message;
    }

    public static AddCartMessage from(CplItemDetail itemDetail, String source) {
        AddCartMessage message = fromItem(itemDetail);
        message.quantity = 1;
        message.source = source;
        return message;
    }

    private static AddCartMessage fromItem(CplItemDetail itemDetail) {
        AddCartMessage message = new AddCartMessage();
        message.shopID = itemDetail.getShopId();
        message.itemID = itemDetail.getId();
        message.itemName = itemDetail.getItemName();
        message.currency = itemDetail.getCurrency();
        message.price = itemDetail.getPrice();
        message.status = itemDetail.getStatus();
        // The images come as one comma-separated list; the first is the item's picture.
        String images = itemDetail.getImages();
        if (images != null && !images.isEmpty()) {
            int comma = images.indexOf(',');
            message.itemImage = comma < 0 ? images : images.substring(0, comma);
        }
        if (itemDetail.getModelDetails() != null) {
            for (ProductModel model : itemDetail.getModelDetails()) {
                message.variants.add(new Variant(model.getModelId(), model.getName(), model.getPrice(), model.getStock()));
            }
        }
        return message;
    }

    public boolean hasVariations() {
        return !variants.isEmpty();
    }

    public int getStatus() {
        return status;
    }

    public boolean isHideStock() {
        return hideStock;
    }

    public void setHideStock(boolean hideStock) {
        this.hideStock = hideStock;
    }
}
