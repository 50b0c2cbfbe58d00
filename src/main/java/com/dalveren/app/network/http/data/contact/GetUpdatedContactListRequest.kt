/*
 * Gson request body with an optional last_sync_time that defaults to null.
 */
package com.dalveren.app.network.http.data.contact

import com.google.gson.annotations.SerializedName

class GetUpdatedContactListRequest(
    @SerializedName("last_sync_time")
    val lastSyncTime: Int? = null
)
