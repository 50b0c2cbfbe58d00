package com.dalveren.app.data.viewmodel.chatP2P;

import com.dalveren.app.database.orm.bean.chatP2P.DBOffer;

/**
 * An offer as the chat screens show it: who made it to whom, for which item and model, how many,
 * at which price (with tax where it applies), and its status (1 pending, 2 accepted, 3 rejected,
 * 4 cancelled).
 */
public class VMOffer {
    private long offerid;
    private int shopid;
    private long itemid;
    private long modelid;
    private int buyerUserid;
    private int sellerUserid;
    private int buyCount;
    private long offerPrice;
    private long offerPriceBeforeTax;
    private long taxValue;
    private boolean taxApplicable;
    private int offerStatus;

    /** Copies a stored offer into a view model. */
    public static void map(DBOffer offer, VMOffer vmOffer) {
        vmOffer.offerid = offer.getOfferId();
        vmOffer.shopid = offer.getShopId();
        vmOffer.itemid = offer.getItemId();
        vmOffer.modelid = offer.getModelId();
        vmOffer.buyerUserid = offer.getBuyerUserId();
        vmOffer.sellerUserid = offer.getSellerUserId();
        vmOffer.buyCount = offer.getBuyCount();
        vmOffer.offerPrice = offer.getOfferPrice();
        vmOffer.offerPriceBeforeTax = offer.getOfferPriceBeforeTax();
        vmOffer.taxValue = offer.getTaxValue();
        vmOffer.taxApplicable = offer.isTaxApplicable();
        vmOffer.offerStatus = offer.getOfferStatus();
    }

    public long getOfferid() {
        return offerid;
    }

    public int getShopid() {
        return shopid;
    }

    public long getItemid() {
        return itemid;
    }

    public long getModelid() {
        return modelid;
    }

    public int getBuyerUserid() {
        return buyerUserid;
    }

    public int getSellerUserid() {
        return sellerUserid;
    }

    public int getBuyCount() {
        return buyCount;
    }

    public long getOfferPrice() {
        return offerPrice;
    }

    public long getOfferPriceBeforeTax() {
        return offerPriceBeforeTax;
    }

    public long getTaxValue() {
        return taxValue;
    }

    public boolean isTaxApplicable() {
        return taxApplicable;
    }

    public int getOfferStatus() {
        return offerStatus;
    }
}
