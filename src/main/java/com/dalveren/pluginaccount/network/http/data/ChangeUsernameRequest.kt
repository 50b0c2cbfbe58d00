/*
 * JSON body for a username change; Gson writes the private fields under the "username" and
 * "policy" keys.
 */
package com.dalveren.pluginaccount.network.http.data

import com.google.gson.annotations.SerializedName

data class ChangeUsernameRequest(
    @SerializedName("username")
    private val username: String?,
    @SerializedName("policy")
    private val policy: Int?
)
