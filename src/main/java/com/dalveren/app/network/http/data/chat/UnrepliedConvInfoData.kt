/*
 * Gson model for a response that holds a list of Conversation entries plus paging fields; every
 * field is nullable, so a missing key gives null.
 */
package com.dalveren.app.network.http.data.chat

import com.google.gson.annotations.SerializedName

data class UnrepliedConvInfoData(
    @SerializedName("convs")
    val convs: List<Conversation>?,
    @SerializedName("next_timestamp")
    val nextTimestamp: String?,
    @SerializedName("has_more")
    val hasMore: Boolean?,
    @SerializedName("version_ts")
    val versionTS: Long?,
)
