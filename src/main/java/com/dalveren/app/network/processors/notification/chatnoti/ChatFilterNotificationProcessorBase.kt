/*
 * Parsing shared by the chat filter processor classes.
 */
package com.dalveren.app.network.processors.notification.chatnoti

import com.ixtefen.android.appkit.logging.AppLogger
import com.dalveren.app.web.WebRegister
import com.dalveren.protocol.action.Notification

abstract class ChatFilterNotificationProcessorBase {
    /**
     * Reads custom_data as UTF-8 JSON with the shared Gson instance. Null custom_data gives null,
     * and malformed JSON is logged and also gives null.
     */
    fun parseChatFilterData(notification: Notification): ChatFilterNotificationData? {
        return notification.custom_data?.let { customDataStr ->
            try {
                WebRegister.GSON.fromJson(customDataStr.utf8(), ChatFilterNotificationData::class.java)
            } catch (e: Exception) {
                AppLogger.error("ChatFilterNotificationProcessor ${e.message}")
                null
            }
        }
    }
}
