/*
 * Pairs a key with a name for Gson; neither field can be null.
 */
package com.dalveren.app.network.http.data.contact

import com.google.gson.annotations.SerializedName

class ContactMeta(
    @SerializedName("key")
    val key: String,
    @SerializedName("name")
    val name: String
)
