/*
 * Flattens a chat offer into one set of fields for display: quantity, price, ids, names, prices
 * before discount and an image address. One constructor copies these straight from an offer
 * message. The other takes them from an offer history entry. It reads the offer for ids and price,
 * then the item snapshot when present, otherwise the live item detail, for currency, names, prices
 * and image.
 */
package com.dalveren.app.ui.chat2.popup;

import com.dalveren.app.data.viewmodel.CplItemDetail;
import com.dalveren.app.data.viewmodel.ItemSnapshotInfo;
import com.dalveren.app.data.viewmodel.chat.ChatOfferMessage;
import com.dalveren.app.data.viewmodel.chatP2P.VMOffer;
import com.dalveren.app.data.viewmodel.chatP2P.VMOfferHistory;
import com.dalveren.plugins.chatinterface.product.ProductModel;

public class ChatOfferDetail {
    public int quantity;
    public long price;
    public String currency;

    public long originalPrice;
    public long priceBeforeDiscount;

    public long itemId;
    public int shopId;
    public long modelId;
    public long offerId;

    public String itemName;
    public String modelName;
    public String imageUrl;

    public VMOffer offer;

    public ChatOfferDetail(ChatOfferMessage offerMessage) {
        this.quantity = offerMessage.getQuantity();
        this.price = offerMessage.getPrice();
        this.currency = offerMessage.getCurrency();
        this.itemId = offerMessage.getItemId();
        this.shopId = offerMessage.getShopId();
        this.modelId = offerMessage.getModelId();
        this.offerId = offerMessage.getOfferId();
        this.itemName = offerMessage.getItemName();
        this.modelName = offerMessage.getModelName();
        this.priceBeforeDiscount = offerMessage.getPriceBeforeDiscount();
        this.originalPrice = offerMessage.getOriginalPrice();
        this.imageUrl = offerMessage.getImageUrl();
        this.offer = offerMessage.getOffer();
    }

    /**
     * The quantity, offer price and all ids always come from the offer itself. Only the
     * descriptive fields depend on which item source is present.
     */
    public ChatOfferDetail(VMOfferHistory vmOfferHistory) {
        this.offer = vmOfferHistory.getOffer();

        this.quantity = offer.getBuyCount();
        this.price = offer.getOfferPrice();
        this.modelId = offer.getModelid();
        this.shopId = offer.getShopid();
        this.itemId = offer.getItemid();
        this.modelId = offer.getModelid();
        this.offerId = offer.getOfferid();

        // The live item detail is used only when there is no snapshot, and the snapshot wins
        // whenever it exists. If both are null, currency, names, prices and image keep their
        // defaults of null or 0.
        if (vmOfferHistory.getSnapshot() == null && vmOfferHistory.getItemDetail() != null) {
            CplItemDetail itemDetail = vmOfferHistory.getItemDetail();

            this.currency = itemDetail.getCurrency();
            this.itemName = itemDetail.getItemName();
            this.modelName = itemDetail.getModelName(modelId);

            // A positive modelId means the prices come from the matching model entry: its price
            // becomes originalPrice and its promotion price becomes priceBeforeDiscount. If no
            // model matches, both stay 0. Otherwise item-level prices are used.
            if (modelId > 0) {
                if (itemDetail.getModelDetails() != null) {
                    for (ProductModel model : itemDetail.getModelDetails()) {
                        if (model.getModelId() == modelId) {
                            this.originalPrice = model.getPrice();
                            this.priceBeforeDiscount = model.getPromotionPrice();
                            break;
                        }
                    }
                }
            } else {
                this.originalPrice = itemDetail.getPrice();
                this.priceBeforeDiscount = itemDetail.getPriceBeforeDiscount();
            }
            // Only the first comma-separated image key is appended. For example, "a1,b2" uses
            // "a1", and a value without commas is used whole.
            this.imageUrl = "http://cf.store.example/file/" + itemDetail.getImages().split(",")[0];
        } else if (vmOfferHistory.getSnapshot() != null) {
            ItemSnapshotInfo snapshotInfo = vmOfferHistory.getSnapshot();

            this.currency = snapshotInfo.getCurrency();
            this.itemName = snapshotInfo.getItemName();
            this.modelName = snapshotInfo.getModelName(modelId);

            // Same lookup as the item-detail branch, applied to the snapshot's models.
            if (modelId > 0) {
                if (snapshotInfo.getModels() != null) {
                    for (ProductModel modelDetail : snapshotInfo.getModels()) {
                        if (modelDetail.getModelId() == modelId) {
                            this.originalPrice = modelDetail.getPrice();
                            this.priceBeforeDiscount = modelDetail.getPromotionPrice();
                            break;
                        }
                    }
                }
            } else {
                this.originalPrice = snapshotInfo.getPrice();
                this.priceBeforeDiscount = snapshotInfo.getPriceBeforeDiscount();
            }

            this.imageUrl = "http://cf.store.example/file/" + snapshotInfo.getImages().split(",")[0];
        }
    }
}
