/*
 * Gson-serialised reply for the network info call; callers must pass an error code and message,
 * while networkType defaults to 0 and cellularType to NETWORK_TYPE_UNKNOWN when omitted.
 */
package com.dalveren.addon.networkinfo.proto

import com.google.gson.annotations.SerializedName
import com.dalveren.addon.common.ProtoBase

data class NetworkInfoResponse(
    @SerializedName("error")
    private val errorCode: Int,
    @SerializedName("errorMessage")
    private val errorMessage: String,
    @SerializedName("networkType")
    private val networkType: Int = 0,
    @SerializedName("cellularType")
    private val cellularType: String = "NETWORK_TYPE_UNKNOWN"
) : ProtoBase()
