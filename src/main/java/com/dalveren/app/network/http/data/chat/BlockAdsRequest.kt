package com.dalveren.app.network.http.data.chat

import com.google.gson.annotations.SerializedName

/**
 * Create a BlockAdsRequest
 * @param blockUserId: the userid for block ads
 * @param blockAds: block type. True - block, False - unblock
 * @param broadcastId: the broadcast id which block ads triggered
 * @param reason: block reason
 * @param blockDuration: duration of the ads block, may be null
 */
data class BlockAdsRequest(
    @SerializedName("block_userid") val blockUserId: Int,
    @SerializedName("block_ads") val blockAds: Boolean,
    @SerializedName("broadcastid") val broadcastId: String?,
    @SerializedName("reasons") val reason: List<BlockBroadcastReason>,
    @SerializedName("block_ads_duration") val blockDuration: Int?
)
