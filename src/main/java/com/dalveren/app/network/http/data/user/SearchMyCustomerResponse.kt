/*
 * Gson maps a customer-search reply into a nullable list of UserBrief entries plus the inherited
 * BaseResponse fields.
 */
package com.dalveren.app.network.http.data.user

import com.google.gson.annotations.SerializedName
import com.dalveren.app.network.http.data.BaseResponse
import com.dalveren.protocol.action.UserBrief

data class SearchMyCustomerResponse(
    @SerializedName("user")
    val user: List<UserBrief>?
) : BaseResponse()
