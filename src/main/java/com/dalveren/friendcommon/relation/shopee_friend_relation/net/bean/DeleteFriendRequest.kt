/*
 * Request body naming one friend uid to delete, written as friend_uid.
 */
package com.dalveren.friendcommon.relation.shopee_friend_relation.net.bean

import com.google.gson.annotations.SerializedName

data class DeleteFriendRequest(
    @SerializedName("friend_uid", alternate = ["friendUid"])
    var friendUid: Int? = null
)
