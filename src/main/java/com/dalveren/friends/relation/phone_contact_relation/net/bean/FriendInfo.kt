package com.dalveren.friends.relation.phone_contact_relation.net.bean

import com.google.gson.annotations.SerializedName

/** One friend's account details as the server sends them. */
data class FriendInfo(
    @SerializedName("user_id") val userId: Int,
    @SerializedName("username") val userName: String? = null,
    @SerializedName("shop_name") val shopName: String? = null,
    @SerializedName("portrait") val portrait: String? = null,
    @SerializedName("masked_phone") val maskedPhoneNumber: String? = null,
    @SerializedName("relation") val relation: Int = 0,
    @SerializedName("is_seller") val isSeller: Boolean = false,
    @SerializedName("privacy_phone") val privacyPhone: String? = null,
    @SerializedName("is_masked") val isMasked: Boolean = false,
    @SerializedName("last_activity_time") val lastActivityTime: Int = 0
)

/** A list of friends' details. */
data class FriendInfoList(
    @SerializedName("friends") val friends: List<FriendInfo>? = null
)

/** The unread count of friends' statuses or of interactions. */
data class UnreadCount(
    @SerializedName("count") val count: Int = 0
)
