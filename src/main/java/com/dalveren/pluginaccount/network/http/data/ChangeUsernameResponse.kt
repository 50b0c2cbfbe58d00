/*
 * Change-username reply: the BaseResponse2 fields plus an optional "data" object, left null when
 * the JSON lacks it.
 */
package com.dalveren.pluginaccount.network.http.data

import com.google.gson.annotations.SerializedName

data class ChangeUsernameResponse(
    @SerializedName("data")
    private var data: ChangeUsernameResponseData? = null
) : BaseResponse2()
