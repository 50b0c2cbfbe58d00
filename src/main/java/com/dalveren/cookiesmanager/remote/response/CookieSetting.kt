package com.dalveren.cookiesmanager.remote.response

import com.google.gson.annotations.SerializedName

/** The user's choice for one cookie category (1 marketing, 3 analytics, 4 all); status 1 is on. */
data class CookieSetting(
    @SerializedName("category") val category: Int? = null,
    @SerializedName("status") val status: Int? = null,
    @SerializedName("update_time") val updateTime: Long? = null
)
