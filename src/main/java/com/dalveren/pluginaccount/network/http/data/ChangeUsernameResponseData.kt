/*
 * Payload of the change-username reply. Here policy is a nullable Long, while the request sends it
 * as an Int.
 */
package com.dalveren.pluginaccount.network.http.data

import com.google.gson.annotations.SerializedName

data class ChangeUsernameResponseData(
    @SerializedName("policy")
    private var policy: Long? = null,
)
