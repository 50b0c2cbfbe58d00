package com.dalveren.app.data.viewmodel;

import com.dalveren.app.helper.BsCurrencyHelper;
import com.dalveren.plugins.chatinterface.product.ProductModel;

import java.util.List;

/**
 * An item as it was when an offer was made on it (the item's snapshot): what the offer history and
 * its buy dialog show even after the seller changed or removed the item. Its models are the item's
 * model details.
 */
public class ItemSnapshotInfo extends CplItemDetail {

    public List<ProductModel> getModels() {
        return getModelDetails();
    }

    public void setModels(List<ProductModel> models) {
        setModelDetails(models);
    }

    /** The item's price when the offer was made, formatted in its currency. */
    public String getPriceString() {
        return BsCurrencyHelper.formatPrice(getPrice(), getCurrency(), true);
    }
}
