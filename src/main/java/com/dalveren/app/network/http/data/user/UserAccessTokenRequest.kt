/*
 * Gson body with a single nullable string, sent under the key client_id.
 */
package com.dalveren.app.network.http.data.user

import com.google.gson.annotations.SerializedName

data class UserAccessTokenRequest(
    @SerializedName("client_id")
    val clientId: String?
)
