package com.dalveren.app.network.http.data.user

import com.google.gson.annotations.SerializedName
import com.dalveren.app.network.http.data.BaseResponse

/**
 * The shared error fields and the ids of the users the account has blocked, in the server's order.
 */
class GetBlockUserListResponse : BaseResponse() {
    @SerializedName("data")
    val data: Data? = null

    class Data {
        @SerializedName("user_list")
        val userList: List<Int>? = null
    }
}
