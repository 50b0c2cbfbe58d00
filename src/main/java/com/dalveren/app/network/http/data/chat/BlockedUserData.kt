/*
 * Wraps the JSON "blocked_users" array, which may come back null.
 */
package com.dalveren.app.network.http.data.chat

import com.google.gson.annotations.SerializedName

data class BlockedUserData(
    @SerializedName("blocked_users") val blockedUsers: List<BlockedUser>?
)
