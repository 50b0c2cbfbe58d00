/*
 * Request body for replying to an offer: with Gson, each property is written under the snake_case
 * key in its @SerializedName annotation.
 */
package com.dalveren.app.network.http.data.offer

import com.google.gson.annotations.SerializedName

/**
 * modelId is the only nullable field; accept carries the boolean reply.
 */
internal class OfferReplyRequest(
  @SerializedName("to_user_id")
  val toUserId: Int,
  @SerializedName("shop_id")
  val shopId: Int,
  @SerializedName("offer_id")
  val offerId: String,
  @SerializedName("accept")
  val accept: Boolean,
  @SerializedName("offer_price")
  val offerPrice: String,
  @SerializedName("buy_count")
  val buyCount: Int,
  @SerializedName("item_id")
  val itemId: String,
  @SerializedName("model_id")
  val modelId: String?,
  @SerializedName("entry_point")
  val entryPoint: Int,
  @SerializedName("signature")
  val signature: String,
)
