/*
 * Builds JSON parameters for chat-window tracking and logs clicks and impressions on the
 * show_original and try_again targets. Each log method first picks the conversation and shop ids,
 * taking the shared fallback fields when its flag is true. It then wraps the buildTrackingParams
 * output in an Info click or impression and logs it through UserActionV3. The fallback fields
 * start at 0, so they need setting before any call passes true.
 */
package com.dalveren.app.ui.chat2.utils

import com.ixtefen.android.appkit.logging.AppLogger
import com.google.gson.JsonObject
import com.dalveren.app.tracking.trackingv3.model.Info
import com.dalveren.app.tracking.trackingv3.model.TrackingEvent
import com.dalveren.app.tracking.trackingv3.model.UserActionV3
import java.util.Collections

object ChatTracking {

    /** 会话 id 与 shop id 的备用值，useFallbackForConversation 为 true 时代替传入的值 */
    var fallbackConversationId: Long = 0L
    var fallbackShopId: Int = 0

    /**
     * Languages are added only when non-null. If adding a property throws, the exception is logged
     * and the object built so far is returned, so callers get a partly filled object rather than
     * an exception.
     */
    fun buildTrackingParams(
        messageId: Long,
        conversationId: Long,
        shopId: Int,
        messageType: Int,
        isSender: Boolean,
        targetLanguage: String? = null,
        originalLanguage: String? = null
    ): JsonObject {
        val builder = JsonObject()
        try {
            builder.addProperty("message_id", messageId)
            builder.addProperty("conversation_id", conversationId)
            builder.addProperty("shopid", shopId)
            builder.addProperty("message_type", messageType)
            builder.addProperty("is_sender", isSender)
            targetLanguage?.let { builder.addProperty("target_language", it) }
            originalLanguage?.let { builder.addProperty("original_language", it) }
        } catch (e: Exception) {
            AppLogger.logException(e)
        }
        return builder
    }

    @JvmStatic
    fun logShowOriginalClick(messageId: Long, conversationId: Long, shopId: Int, messageType: Int, isSender: Boolean, useFallbackForConversation: Boolean) {
        // Both ids switch together on the one flag, so the fallback cannot be used for only one of
        // them.
        val cid = if (useFallbackForConversation) fallbackConversationId else conversationId
        val sid = if (useFallbackForConversation) fallbackShopId else shopId
        val infoBuilder = Info.click(
            Info.InfoBuilder("chat_window", "show_original"),
            buildTrackingParams(messageId, cid, sid, messageType, isSender)
        )
        UserActionV3.create(TrackingEvent(infoBuilder)).log()
    }

    @JvmStatic
    fun logTryAgainClick(
        messageId: Long,
        conversationId: Long,
        shopId: Int,
        messageType: Int,
        isSender: Boolean,
        targetLang: String,
        originalLang: String,
        useFallbackForConversation: Boolean
    ) {
        val cid = if (useFallbackForConversation) fallbackConversationId else conversationId
        val sid = if (useFallbackForConversation) fallbackShopId else shopId
        // Only the try-again click carries the target and original languages; both impression
        // methods send just the base fields.
        val infoBuilder = Info.click(
            Info.InfoBuilder("chat_window", "try_again"),
            buildTrackingParams(messageId, cid, sid, messageType, isSender, targetLang, originalLang)
        )
        UserActionV3.create(TrackingEvent(infoBuilder)).log()
    }

    @JvmStatic
    fun logShowOriginalImpression(messageId: Long, conversationId: Long, shopId: Int, messageType: Int, isSender: Boolean, useFallbackForConversation: Boolean) {
        val cid = if (useFallbackForConversation) fallbackConversationId else conversationId
        val sid = if (useFallbackForConversation) fallbackShopId else shopId
        // Impressions take a list of parameter objects, so the single object is wrapped in a
        // one-element list, whereas clicks take it directly.
        val infoBuilder = Info.impression(
            Info.InfoBuilder("chat_window", "show_original"),
            Collections.singletonList(buildTrackingParams(messageId, cid, sid, messageType, isSender))
        )
        UserActionV3.create(TrackingEvent(infoBuilder)).log()
    }

    @JvmStatic
    fun logTryAgainImpression(messageId: Long, conversationId: Long, shopId: Int, messageType: Int, isSender: Boolean, useFallbackForConversation: Boolean) {
        val cid = if (useFallbackForConversation) fallbackConversationId else conversationId
        val sid = if (useFallbackForConversation) fallbackShopId else shopId
        val infoBuilder = Info.impression(
            Info.InfoBuilder("chat_window", "try_again"),
            Collections.singletonList(buildTrackingParams(messageId, cid, sid, messageType, isSender))
        )
        UserActionV3.create(TrackingEvent(infoBuilder)).log()
    }
}
