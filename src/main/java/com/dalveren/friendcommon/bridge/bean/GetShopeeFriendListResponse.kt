package com.dalveren.friendcommon.bridge.bean

import com.dalveren.friendcommon.relation.shopee_friend_relation.db.bean.ShopeeFriend
import com.dalveren.navigator.JsonModel
import com.google.gson.annotations.SerializedName

/** The user's platform friends a page asked for. */
data class GetShopeeFriendListResponse(
    @SerializedName("friends")
    val friends: List<ShopeeFriend>?
) : JsonModel()
