package com.dalveren.app.react.modules.app.notify

import com.dalveren.addon.notify.bridge.NotifyModuleProvider
import com.dalveren.app.web.WebRegister
import com.google.gson.JsonObject

/**
 * The app's side of the notify add-on: a notification a web or React page sends goes out on the
 * app's page channel under its type, with its data, for the other pages and hosts listening there.
 */
class NotifyModule : NotifyModuleProvider {
    override fun handleNotify(notifyType: String, data: JsonObject) {
        WebRegister.notifyEvent(notifyType, data.toString())
    }
}
