/*
 * One entry of a blocked-users list, keeping the full block and the ads-only block as separate
 * flags, each left null when absent.
 */
package com.dalveren.app.network.http.data.chat

import com.google.gson.annotations.SerializedName

data class BlockedUser(
    @SerializedName("userid") val userId: Int?,
    @SerializedName("blocked") val blocked: Boolean?,
    @SerializedName("blocked_ads") val blockedAds: Boolean?,
    @SerializedName("blocked_ads_expiration") val blockedAdsExpiration: Int?,
    @SerializedName("last_unblock_ads_time") val lastUnBlockAdsTime: Int?
)
