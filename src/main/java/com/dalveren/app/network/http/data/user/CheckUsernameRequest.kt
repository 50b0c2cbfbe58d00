package com.dalveren.app.network.http.data.user

import com.google.gson.annotations.SerializedName

/**
 * Asks whether the username may be changed under the given change policy.
 */
data class CheckUsernameRequest(
    @SerializedName("policy")
    val changePolicy: Int
)
