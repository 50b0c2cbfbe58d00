package com.dalveren.app.network.http.data.integration

import com.google.gson.annotations.SerializedName

/** One account linked to the user: its kind (auth flag), its account info and its link status. */
data class IntegrationItem(
    @SerializedName("auth_flag")
    val authFlag: Int,
    @SerializedName("auth_info")
    val authInfo: String,
    @SerializedName("status")
    val status: Int
)
