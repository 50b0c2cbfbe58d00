package com.dalveren.addon.notify.bridge

import com.google.gson.JsonObject

/**
 * Handles a notification sent by a web page or the React side, by its type.
 */
interface NotifyModuleProvider {
    fun handleNotify(notifyType: String, data: JsonObject)
}
