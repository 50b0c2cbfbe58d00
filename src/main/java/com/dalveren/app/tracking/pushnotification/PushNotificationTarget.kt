package com.dalveren.app.tracking.pushnotification

import com.google.gson.JsonObject

/**
 * The page a push notification opens, as push tracking reports it ("destination_page").
 */
class PushNotificationTarget {
    @JvmField
    var destinationPage: String? = null

    @JvmField
    var destinationPageInfo: JsonObject = JsonObject()
}
