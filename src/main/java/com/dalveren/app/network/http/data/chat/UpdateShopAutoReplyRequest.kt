package com.dalveren.app.network.http.data.chat

import com.google.gson.annotations.SerializedName

/**
 * The changes to the shop's auto-reply; a null field is left out and stays as it is. [enabled] is
 * the account store's first flag, which no caller sets yet.
 */
class UpdateShopAutoReplyRequest(
    @SerializedName("enabled")
    val enabled: Boolean? = null,
    @SerializedName("content")
    val content: String? = null,
    @SerializedName("is_on")
    val isOn: Boolean? = null
)
