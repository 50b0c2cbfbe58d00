/*
 * Holds a chat message that carries a purchase offer: the offer's id, status, price and quantity,
 * plus the item's currency, names, image and list prices. copyOfferInfo fills these from a
 * protocol ChatOfferInfo, while the VMOffer object and the unavailability flag are set separately
 * through their setters. equals builds on the base message's equality and then compares the offer
 * fields, and getPriceString pairs the stored price with its currency for display.
 */
package com.dalveren.app.data.viewmodel.chat;

import com.facebook.common.internal.Objects;
import com.dalveren.app.apm.network.tcp.AppUtil;
import com.dalveren.app.data.viewmodel.chatP2P.VMOffer;
import com.dalveren.protocol.shop.ChatOfferInfo;
import com.ixtefen.android.appkit.tools.AppTools;

public class ChatOfferMessage extends ChatMessage {
    private String currency;
    /**
     * Neither filled by copyOfferInfo nor compared in equals, so the caller sets it through
     * setItemUnavailable and it never affects equality.
     */
    private boolean isItemUnavailable;
    private long offerId;
    /**
     * Attached view-model offer; copyOfferInfo leaves it untouched, so it stays null until
     * setOffer is called, and equals compares it null-safely.
     */
    private VMOffer offer;
    private String imageUrl;
    private String modelName;
    private int offerStatus;
    /**
     * Three separate prices are kept as raw longs: the offer price, the price before discount and
     * the original price; copyOfferInfo copies each one as given without deriving one from
     * another.
     */
    private long price;
    private long priceBeforeDiscount;
    private long originalPrice;
    private String itemName;
    private int quantity;

    /**
     * Copies the offer id, status, price and quantity a stored offer message carries, and the item
     * it is about (currency, names, image and prices); absent numbers read as 0.
     */
    public static void copyOfferInfo(ChatOfferInfo info, ChatOfferMessage message) {
        message.setOfferId(AppTools.toLongValue(info.offerid));
        message.setOfferStatus(AppTools.toIntValue(info.offerStatus));
        message.setPrice(AppTools.toLongValue(info.price));
        message.setQuantity(AppTools.toIntValue(info.quantity));
        message.setCurrency(info.currency);
        message.setItemName(info.itemName);
        message.setModelName(info.modelName);
        message.setImageUrl(info.imageUrl);
        message.setOriginalPrice(AppTools.toLongValue(info.originalPrice));
        message.setPriceBeforeDiscount(AppTools.toLongValue(info.priceBeforeDiscount));
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (!(obj instanceof ChatOfferMessage))
            return false;
        // The base message fields must match first; only then are the offer-specific fields
        // compared.
        if (!super.equals(obj)) {
            return false;
        }
        ChatOfferMessage vmChatMessage = (ChatOfferMessage)obj;
        // The numeric fields are checked before the null-safe object comparisons, so two messages
        // with the same id and price but quantities 1 and 2 are unequal. Currency is not part of
        // the comparison, so messages differing only in currency count as equal here.
        return (price != vmChatMessage.price ||
                quantity != vmChatMessage.quantity ||
                offerStatus != vmChatMessage.offerStatus ||
                offerId != vmChatMessage.offerId ||
                priceBeforeDiscount != vmChatMessage.priceBeforeDiscount ||
                originalPrice != vmChatMessage.originalPrice) ? false : Objects.equal(itemName, vmChatMessage.itemName) &&
                Objects.equal(modelName, vmChatMessage.modelName) &&
                Objects.equal(imageUrl, vmChatMessage.imageUrl) &&
                Objects.equal(offer, vmChatMessage.offer);
    }

    public String getCurrency() {
        return currency;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getItemName() {
        return itemName;
    }

    public String getModelName() {
        return modelName;
    }

    public VMOffer getOffer() {
        return offer;
    }

    public long getOfferId() {
        return offerId;
    }

    public int getOfferStatus() {
        return offerStatus;
    }

    public long getOriginalPrice() {
        return originalPrice;
    }

    public long getPrice() {
        return price;
    }

    public long getPriceBeforeDiscount() {
        return priceBeforeDiscount;
    }

    /**
     * Formats the raw price with this message's currency through AppUtil.formatNumber; no scaling
     * or rounding happens in this class.
     */
    public String getPriceString() {
        return AppUtil.formatNumber(price, currency);
    }

    public int getQuantity() {
        return quantity;
    }

    public boolean isItemUnavailable() {
        return isItemUnavailable;
    }

    /** Whether the offer is about an item of the given shop. */
    public boolean isMyShop(int shopId) {
        // getShopId comes from ChatMessage, so the check depends on the shop id the base message
        // carries.
        return getShopId() == shopId;
    }

    public void setCurrency(final String currency) {
        this.currency = currency;
    }

    public void setImageUrl(final String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setItemName(final String itemName) {
        this.itemName = itemName;
    }

    public void setItemUnavailable(boolean itemUnavailable) {
        isItemUnavailable = itemUnavailable;
    }

    public void setModelName(final String modelName) {
        this.modelName = modelName;
    }

    public void setOffer(VMOffer offer) {
        this.offer = offer;
    }

    public void setOfferId(long offerId) {
        this.offerId = offerId;
    }

    public void setOfferStatus(int offerStatus) {
        this.offerStatus = offerStatus;
    }

    public void setOriginalPrice(long originalPrice) {
        this.originalPrice = originalPrice;
    }

    public void setPrice(long price) {
        this.price = price;
    }

    public void setPriceBeforeDiscount(final long priceBeforeDiscount) {
        this.priceBeforeDiscount = priceBeforeDiscount;
    }

    public void setQuantity(final int quantity) {
        this.quantity = quantity;
    }
}
