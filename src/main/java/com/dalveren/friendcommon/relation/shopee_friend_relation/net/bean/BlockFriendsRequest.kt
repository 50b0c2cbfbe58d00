/*
 * Request body with user ids to block and to unblock, which Gson writes under the keys block and
 * unblock.
 */
package com.dalveren.friendcommon.relation.shopee_friend_relation.net.bean

import com.google.gson.annotations.SerializedName

data class BlockFriendsRequest(
    @SerializedName("block", alternate = ["blockUserIds"])
    val blockUserIds: List<Int>?,
    @SerializedName("unblock", alternate = ["unBlockUserIds"])
    val unBlockUserIds: List<Int>?,
)
