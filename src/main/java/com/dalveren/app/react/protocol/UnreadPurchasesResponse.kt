package com.dalveren.app.react.protocol

import com.dalveren.app.web.WebRegister
import com.google.gson.JsonObject

/**
 * The ids of a purchase tab's unread order notifications, answered to JS.
 */
class UnreadPurchasesResponse(val ids: List<Long>?) {
    fun toJsonObject(): JsonObject = WebRegister.GSON.toJsonTree(this).asJsonObject
}
