/*
 * Privacy flags parsed by Gson. The nullable fields stay null when their keys are missing or null.
 */
package com.dalveren.friends.status.net.bean

import com.google.gson.annotations.SerializedName

data class PrivacyToggle(
    @SerializedName("enable_status")
    val enableStatus: Boolean,
    @SerializedName("enable_product_rating")
    val enableProductRating: Boolean?,
    @SerializedName("enable_like_rating")
    val enableLikeRating: Boolean?,
    @SerializedName("activated")
    val activated: Boolean,
    @SerializedName("enable_feed_comment")
    val enableFeedComment: Boolean?,
    @SerializedName("enable_unrated_orders")
    val enableUnratedOrders: Boolean?
) {
    /**
     * Prints only enable_status and activated, separated by tabs. The nullable flags are left out.
     */
    override fun toString(): String {
        val stringBuilder = StringBuilder()
        stringBuilder.apply {
            append("enable_status: ").append(enableStatus).append("\t")
            append("activated: ").append(activated).append("\t")
        }
        return stringBuilder.toString()
    }
}
