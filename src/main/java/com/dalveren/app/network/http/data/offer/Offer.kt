/*
 * Gson model of one offer between a buyer and a seller, with item, price, status, timestamps and
 * tax details.
 */
package com.dalveren.app.network.http.data.offer

import com.google.gson.annotations.SerializedName

/**
 * Keys mix forms such as offerid and buy_count, so each SerializedName must match the server
 * spelling. Every parameter has a default, so Gson can build through the no-arg constructor, and
 * missing fields stay null except taxApplicable, which stays false.
 */
class Offer(
        @SerializedName("offerid")
        val offerId: String? = null,
        @SerializedName("pchatid")
        val pChatId: String? = null,
        @SerializedName("buyer_userid")
        val buyerUserId: Int? = null,
        @SerializedName("seller_userid")
        val sellerUserId: Int? = null,
        @SerializedName("shopid")
        val shopId: Int? = null,
        @SerializedName("itemid")
        val itemId: String? = null,
        @SerializedName("modelid")
        val modelId: String? = null,
        @SerializedName("buy_count")
        val buyCount: Int? = null,
        @SerializedName("offer_price")
        val offerPrice: String? = null,
        @SerializedName("offer_status")
        val offerStatus: Int? = null,
        @SerializedName("ctime")
        val ctime: Int? = null,
        @SerializedName("mtime")
        val mtime: Int? = null,
        @SerializedName("snapshotid")
        val snapshotId: String? = null,
        @SerializedName("tax_applicable")
        val taxApplicable: Boolean = false,
        @SerializedName("tax_value")
        val taxValue: String? = null,
        @SerializedName("tax_rate")
        val taxRate: Int? = null,
        @SerializedName("offer_price_before_tax")
        val offerPriceBeforeTax: String? = null
)
