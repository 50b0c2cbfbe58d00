/*
 * Carries a single total count parsed from the JSON total key.
 */
package com.dalveren.friends.status.net.bean

import com.google.gson.annotations.SerializedName

data class FriendsStatusUpdateData(
    @SerializedName("total")
    val total: Int
) {
    override fun toString(): String {
        return "FriendsStatusUpdateData(total=$total)"
    }
}
