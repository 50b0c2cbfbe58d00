/*
 * Copies an HTTP Offer into a DBOffer row in place. Id, price and tax strings are parsed with
 * toLongOrNull before AppTools.unboxLong, so a non-numeric string reaches unboxLong as null.
 * Integer fields go through AppTools.unboxInt.
 */
package com.dalveren.app.domain.data

import com.ixtefen.android.appkit.tools.AppTools
import com.dalveren.app.database.orm.bean.chatP2P.DBOffer
import com.dalveren.app.network.http.data.offer.Offer

object OfferMapper {
    @JvmStatic
    fun fillOffer(offer: Offer, dbObject: DBOffer) {
        dbObject.setOfferId(AppTools.unboxLong(offer.offerId?.toLongOrNull()))
        dbObject.setPChatId(AppTools.unboxLong(offer.pChatId?.toLongOrNull()))
        dbObject.setBuyerUserId(AppTools.unboxInt(offer.buyerUserId))
        dbObject.setSellerUserId(AppTools.unboxInt(offer.sellerUserId))
        dbObject.setShopId(AppTools.unboxInt(offer.shopId))

        dbObject.setItemId(AppTools.unboxLong(offer.itemId?.toLongOrNull()))
        dbObject.setModelId(AppTools.unboxLong(offer.modelId?.toLongOrNull()))

        dbObject.setBuyCount(AppTools.unboxInt(offer.buyCount))
        dbObject.setOfferPrice(AppTools.unboxLong(offer.offerPrice?.toLongOrNull()))

        dbObject.setOfferStatus(AppTools.unboxInt(offer.offerStatus))

        dbObject.setCtime(AppTools.unboxInt(offer.ctime))
        dbObject.setMtime(AppTools.unboxInt(offer.mtime))

        dbObject.setSnapshotId(AppTools.unboxLong(offer.snapshotId?.toLongOrNull()))
        // taxApplicable is passed through without unboxing.
        dbObject.setTaxApplicable(offer.taxApplicable)
        dbObject.setTaxValue(AppTools.unboxLong(offer.taxValue?.toLongOrNull()))
        // Unlike taxValue, taxRate is passed to unboxLong directly without string parsing.
        dbObject.setTaxRate(AppTools.unboxLong(offer.taxRate))
        dbObject.setOfferPriceBeforeTax(AppTools.unboxLong(offer.offerPriceBeforeTax?.toLongOrNull()))
    }
}
