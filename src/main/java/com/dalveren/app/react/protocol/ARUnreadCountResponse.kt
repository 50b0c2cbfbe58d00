package com.dalveren.app.react.protocol

import com.dalveren.app.web.WebRegister
import com.google.gson.JsonObject

/**
 * The unread count answered to JS.
 */
class ARUnreadCountResponse(val count: Int) {
    fun toJsonObject(): JsonObject = WebRegister.GSON.toJsonTree(this).asJsonObject
}
