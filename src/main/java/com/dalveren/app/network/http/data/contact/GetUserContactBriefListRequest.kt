/*
 * Gson request body that pages contact brief lists by offset and limit, with an optional
 * list_type; all three default to null.
 */
package com.dalveren.app.network.http.data.contact

import com.google.gson.annotations.SerializedName

class GetUserContactBriefListRequest(
    @SerializedName("offset")
    val offset: Int? = null,
    @SerializedName("limit")
    val limit: Int? = null,
    @SerializedName("list_type")
    val listType: Int? = null
)
