/*
 * Reads the JSON tracking string attached to a media item and, only for items whose pageType is
 * "chat", reports it to the given tracking action under the "chat_window" label. Both methods
 * parse the same fields, message_id as a long and is_sender as a boolean, but only reportMediaSent
 * adds the play time. Any parse or type failure is swallowed, so nothing is reported.
 */
package com.dalveren.app.util

import com.google.gson.JsonParser
import com.dalveren.app.ui.image.MediaData

@Suppress("UNUSED_EXPRESSION")
class ChatMediaTracker : MediaTrackingListener {

    override fun reportMediaSent(
        dataItem: MediaData,
        playTimeMs: Long?,
        action: MediaTrackingListener.ImageChatTrackingAction
    ) {
        try {
            // Inside apply, this is the tracking string; a null trackingData skips reporting
            // entirely.
            dataItem.trackingData?.apply {
                val jsonElement = JsonParser.parseString(this)
                val jsonObject = jsonElement.asJsonObject
                // A missing key makes get return null and the call throw, which the outer catch
                // absorbs.
                val messageId = jsonObject.get("message_id").asLong
                val isSender = jsonObject.get("is_sender").asBoolean
                val duration = dataItem.duration
                if (jsonObject.has("pageType")) {
                    val pageType = jsonObject["pageType"]
                    if (pageType.asString == "chat") {
                        // Milliseconds become whole seconds, truncated, and a null play time
                        // counts as 0: 2500 ms gives 2.
                        val durationSent = ((playTimeMs ?: 0L) / 1000).toInt()
                        action.track("chat_window", messageId, isSender, duration, durationSent)
                    }
                }
            }
        }catch (ignore : Exception){}
    }

    override fun reportMediaSentWithId(
        dataItem: MediaData,
        action: MediaTrackingListener.ChatTrackingAction
    ) {
        try {
            dataItem.trackingData?.apply {
                val jsonElement = JsonParser.parseString(this)
                val jsonObject = jsonElement.asJsonObject
                val messageId = jsonObject.get("message_id").asLong
                val isSender = jsonObject.get("is_sender").asBoolean
                val duration = dataItem.duration
                if (jsonObject.has("pageType")) {
                    val pageType = jsonObject["pageType"]
                    if (pageType.asString == "chat") {
                        action.track("chat_window", messageId, isSender, duration)
                    }
                }
            }
        }catch (ignore : Exception){}
    }

}
