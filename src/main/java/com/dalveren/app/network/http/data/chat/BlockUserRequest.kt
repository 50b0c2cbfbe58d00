/*
 * Request body whose block flag sets or clears a block on userId.
 */
package com.dalveren.app.network.http.data.chat

import com.google.gson.annotations.SerializedName

data class BlockUserRequest(
        @SerializedName("user_id") val userId: String,
        @SerializedName("block") val block: Boolean
)
