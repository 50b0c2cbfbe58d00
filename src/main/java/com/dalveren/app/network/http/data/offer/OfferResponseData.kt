/*
 * Response payload whose JSON key "offer" maps to the nullable offers list.
 */
package com.dalveren.app.network.http.data.offer

import com.google.gson.annotations.SerializedName

class OfferResponseData(
  @SerializedName("offer")
  val offers: List<Offer>? = null
)
