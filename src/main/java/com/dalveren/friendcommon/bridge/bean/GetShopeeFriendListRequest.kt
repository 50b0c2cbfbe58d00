package com.dalveren.friendcommon.bridge.bean

import com.dalveren.navigator.JsonModel
import com.google.gson.annotations.SerializedName

/** Which friends to list: sellers included or not, from an offset, up to a limit (0 for all). */
class GetShopeeFriendListRequest(
    @SerializedName("include_seller") val includeSeller: Boolean = true,
    @SerializedName("offset") val offset: Int = 0,
    @SerializedName("limit") val limit: Int = 0
) : JsonModel()
