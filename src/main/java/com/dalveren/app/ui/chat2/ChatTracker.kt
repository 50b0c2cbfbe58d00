/*
 * Turns chat screen events into tracking records along two routes. Most methods build a Gson
 * JsonObject and end in sendTrackingEvent, which fills an Info and logs it as a UserActionV3.
 * sendChatEvent fixes the page type to chat; trackPage, trackAction and trackChatWindowEvent fix
 * it to chat_window; trackWithSection takes it from the caller. trackImpression and trackOperation
 * instead hand a HashMap to the realtime tracker from TrackerFactory. Each wrapper reads its mask
 * bits differently, so the same number drops different fields in sendChatEvent, trackWithSection
 * and trackPage. The object holds no state.
 */
package com.dalveren.app.ui.chat2

import com.google.gson.JsonObject
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.data.viewmodel.chat.ChatMessage
import com.dalveren.app.tracking.trackingv3.model.Info
import com.dalveren.app.tracking.trackingv3.model.TrackingEvent
import com.dalveren.app.tracking.trackingv3.model.UserActionV3
import com.dalveren.shopeetracker.TrackerFactory
import java.util.HashMap

object ChatTracker {

    // Bits 4 and 8 of the mask drop the target type and the data; the page section is never sent
    @JvmStatic
    fun sendChatEvent(
        pChatEvent: String,
        pSubPageSection: String?,
        pLabel: String?,
        data: JsonObject?,
        mask: Int
    ) {
        sendTrackingEvent(
            pPageType = "chat",
            pOperation = pChatEvent,
            pPageSection = null,
            pTargetType = if ((mask and 4) != 0) null else pLabel,
            data = if ((mask and 8) != 0) null else data
        )
    }

    @JvmStatic
    fun trackConversationClick(
        pConversationId: Long,
        streamerId: Int?,
        unreadCount: Int,
        hasPendingOffer: Boolean,
        isAvatarLive: Boolean,
        sessionId: Long?,
        shopId: Int?,
        tabType: Int
    ) {
        // streamer_id is added only when isAvatarLive is true, and is_read is true only when
        // unreadCount is 0. Gson's addProperty stores a null shopId or sessionId as JSON null.
        val data = JsonObject()
        data.addProperty("conversation_id", pConversationId)
        data.addProperty("unread_count", unreadCount)
        data.addProperty("has_pending_offer", hasPendingOffer)
        data.addProperty("is_avatar_live", isAvatarLive)
        if (isAvatarLive) {
            data.addProperty("streamer_id", streamerId)
        }
        data.addProperty("is_read", unreadCount == 0)
        data.addProperty("tab_name", tabNameOf(tabType))
        data.addProperty("shopid", shopId)
        data.addProperty("ls_session_id", sessionId)
        // mask 2 has neither bit 4 nor bit 8, so both the label and the data are sent.
        sendChatEvent(
            pChatEvent = "click",
            pSubPageSection = null,
            pLabel = "chat_conversation",
            data = data,
            mask = 2
        )
    }

    fun trackMessageOptions(
        message: ChatMessage?,
        hasResend: Boolean,
        hasCopyText: Boolean,
        hasReply: Boolean,
        hasDelete: Boolean
    ) {
        // A null message sends nothing.
        message?.let {
            val data = buildMessageDataWithSender(message)
            data.addProperty("has_resend", hasResend)
            data.addProperty("has_copytext", hasCopyText)
            data.addProperty("has_reply", hasReply)
            data.addProperty("has_delete", hasDelete)
            // In trackPage, mask 2 clears only the page section, which is already null; the target
            // type and the data are sent.
            trackPage(
                pPageEvent = "impression",
                pPageSection = null,
                targetType = "hold_message_option",
                data = data,
                mask = 2
            )
        }
    }

    @JvmStatic
    fun trackCopyClick(message: ChatMessage) {
        trackPage(
            pPageEvent = "click",
            pPageSection = null,
            targetType = "hold_message_option_copy_button",
            data = buildMessageDataWithSender(message),
            mask = 2
        )
    }

    @JvmStatic
    fun trackAvatarProfileClick(
        pConversationId: Long,
        sessionId: Long?,
        streamerId: Int?,
        shopId: Int?
    ) {
        // With a null shopId, data is null and the click goes out without data. is_avatar_live and
        // the presence of streamer_id both follow whether sessionId is non-null.
        val data = shopId?.let {
            val json = JsonObject()
            json.addProperty("is_avatar_live", sessionId != null)
            json.addProperty("conversation_id", pConversationId)
            if (sessionId != null) {
                json.addProperty("streamer_id", streamerId)
            }
            json.addProperty("shopid", it)
            json.addProperty("ls_session_id", sessionId)
            json
        }
        // In trackWithSection, mask 4 drops only the page section, which is already null.
        trackWithSection(
            pPageType = "chat_window",
            pOperation = "click",
            pPageSection = null,
            pTargetType = "avatar_profile",
            data = data,
            mask = 4
        )
    }

    fun trackTabView(tabType: Int, isSeller: Boolean) {
        val userType = if (isSeller) "seller" else "buyer"
        val data = JsonObject()
        data.addProperty("tab_name", tabNameOf(tabType))
        data.addProperty("user_type", userType)
        // mask 6 is 4 + 2. Bit 4 drops the label, already null; bit 8 is clear, so the tab name
        // and user type are kept.
        sendChatEvent(
            pChatEvent = "view",
            pSubPageSection = null,
            pLabel = null,
            data = data,
            mask = 6
        )
    }

    fun trackTabSwitch(tabName: String, isSeller: Boolean) {
        val data = JsonObject()
        data.addProperty("tab_name", tabName)
        sendChatEvent(
            pChatEvent = "click",
            pSubPageSection = null,
            pLabel = if (isSeller) "seller_tab" else "buyer_tab",
            data = data,
            mask = 2
        )
    }

    /**
     * Maps the ProductMessageParams fields: primaryId to modelid, secondaryId to conversation_id,
     * primaryText to source_title and secondaryText to source_url.
     */
    fun trackBuyNowClick(pageSection: String, targetType: String, params: ProductMessageParams) {
        val data = JsonObject()
        data.addProperty("itemid", params.itemOfferEvent.itemId)
        data.addProperty("shopid", params.itemOfferEvent.shopId)
        data.addProperty("modelid", params.primaryId)
        data.addProperty("conversation_id", params.secondaryId)
        data.addProperty("source_title", params.primaryText)
        data.addProperty("source_url", params.secondaryText)
        trackAction("click", pageSection, targetType, data)
    }

    /** An offer event of the offer sheet, with the product message the sheet was opened from. */
    @JvmStatic
    fun trackOfferEvent(eventName: String, pageSection: String, targetType: String, info: OfferTrackingInfo) {
        // Sends the same ids as trackBuyNowClick, without source_title and source_url.
        val params = info.params
        val data = JsonObject()
        data.addProperty("itemid", params.itemOfferEvent.itemId)
        data.addProperty("shopid", params.itemOfferEvent.shopId)
        data.addProperty("modelid", params.primaryId)
        data.addProperty("conversation_id", params.secondaryId)
        trackAction(eventName, pageSection, targetType, data)
    }

    fun trackShortcutEdit(isEdit: Boolean) {
        val data = JsonObject()
        data.addProperty("is_edit", isEdit)
        trackPage(
            pPageEvent = "click",
            pPageSection = null,
            targetType = "shortcut",
            data = data,
            mask = 2
        )
    }

    fun trackPlusPanelClick(targetType: String) {
        // mask 8 drops the data, already null; the plus_panel section and the target type are
        // kept.
        trackPage(
            pPageEvent = "click",
            pPageSection = "plus_panel",
            targetType = targetType,
            data = null,
            mask = 8
        )
    }

    fun trackOptionSelected(optionId: Int) {
        val data = JsonObject()
        data.addProperty("option_id", optionId)
        trackChatWindowEvent(
            pOperation = "click",
            pPageSection = "drop_down_panel",
            pTargetType = "option_button",
            data = data
        )
    }

    @JvmStatic
    fun trackImpression(
        pageSection: String,
        targetType: String,
        trackingData: ChatTrackingData
    ) {
        // Missing values become empty strings rather than being left out, so all five keys are
        // always present. shopid and product_shopid both come from the product's shopId.
        val jsonObject = HashMap<String, Any>()
        jsonObject["shopid"] = trackingData.product?.shopId ?: ""
        jsonObject["conversation_id"] = trackingData.conversationId ?: ""
        jsonObject["message_id"] = trackingData.messageId ?: ""
        jsonObject["product_shopid"] = trackingData.product?.shopId ?: ""
        jsonObject["itemid"] = trackingData.product?.itemId ?: ""

        // viewWithIds needs both ids. If either is null, the plain view call is used and neither
        // id is sent.
        if (trackingData.pubId != null && trackingData.pubContextId != null) {
            TrackerFactory.getRealtimeTracker().viewWithIds(
                trackingData.pubId!!, trackingData.pubContextId!!, "chat_window", pageSection, targetType, jsonObject
            )
        } else {
            TrackerFactory.getRealtimeTracker().view(
                "chat_window", pageSection, targetType, jsonObject
            )
        }
    }

    @JvmStatic
    fun trackOperation(
        operation: String, pageSection: String, targetType: String, trackingData: ChatTrackingData
    ) {
        // Builds the same map as trackImpression and follows the same id rule to choose between
        // logWithIds and log.
        val jsonObject = HashMap<String, Any>()
        jsonObject["shopid"] = trackingData.product?.shopId ?: ""
        jsonObject["conversation_id"] = trackingData.conversationId ?: ""
        jsonObject["message_id"] = trackingData.messageId ?: ""
        jsonObject["product_shopid"] = trackingData.product?.shopId ?: ""
        jsonObject["itemid"] = trackingData.product?.itemId ?: ""

        if (trackingData.pubId != null && trackingData.pubContextId != null) {
            TrackerFactory.getRealtimeTracker().logWithIds(
                trackingData.pubId!!, trackingData.pubContextId!!, operation, "chat_window", pageSection, targetType, jsonObject
            )
        } else {
            TrackerFactory.getRealtimeTracker().log(
                operation, "chat_window", pageSection, targetType, jsonObject
            )
        }
    }

    fun buildMessageData(message: ChatMessage): JsonObject {
        val data = JsonObject()
        data.addProperty("message_id", message.messageId)
        data.addProperty("message_type", message.type)
        // conversation_id is converted to a string, while message_id is added as it is. shopid is
        // added only when the application has user info.
        data.addProperty("conversation_id", message.pchatId.toString())
        val userInfo = ShopeeApplication.get().userInfo
        userInfo?.let { data.addProperty("shopid", it.shopId) }
        return data
    }

    fun buildMessageDataWithSender(message: ChatMessage): JsonObject {
        val data = buildMessageData(message)
        data.addProperty("is_sender", !message.isRemote)
        return data
    }

    fun buildMessageDataWithTime(message: ChatMessage): JsonObject {
        val data = buildMessageData(message)
        data.addProperty("message_sendtime", message.time)
        return data
    }

    /**
     * shopid is left out when pProductShopId is null, unlike itemData, which always sets both
     * keys.
     */
    fun buildItemData(pProductId: Long, pProductShopId: Long?): JsonObject {
        val data = JsonObject()
        data.addProperty("itemid", pProductId)
        pProductShopId?.let { data.addProperty("shopid", it) }
        return data
    }

    // Bits 4, 8 and 16 of the mask drop the page section, the target type and the data
    @JvmStatic
    fun trackWithSection(
        pPageType: String,
        pOperation: String?,
        pPageSection: String?,
        pTargetType: String?,
        data: JsonObject?,
        mask: Int
    ) {
        sendTrackingEvent(
            pPageType = pPageType,
            pOperation = pOperation,
            pPageSection = if ((mask and 4) != 0) null else pPageSection,
            pTargetType = if ((mask and 8) != 0) null else pTargetType,
            data = if ((mask and 0x10) != 0) null else data
        )
    }

    fun trackChatWindowEvent(
        pOperation: String,
        pPageSection: String?,
        pTargetType: String?,
        data: JsonObject?
    ) {
        sendTrackingEvent(
            pPageType = "chat_window",
            pOperation = pOperation,
            pPageSection = pPageSection,
            pTargetType = pTargetType,
            data = data
        )
    }

    // Bits 2, 4 and 8 of the mask drop the page section, the target type and the data
    @JvmStatic
    fun trackPage(
        pPageEvent: String,
        pPageSection: String? = null,
        targetType: String? = null,
        data: JsonObject? = null,
        mask: Int = 0
    ) {
        // With the default mask 0, every field given is kept.
        trackChatWindowEvent(
            pOperation = pPageEvent,
            pPageSection = if ((mask and 2) != 0) null else pPageSection,
            pTargetType = if ((mask and 4) != 0) null else targetType,
            data = if ((mask and 8) != 0) null else data
        )
    }

    /** A chat window action (operation) on a target, with optional section and data. */
    @JvmStatic
    @JvmOverloads
    fun trackAction(
        operation: String,
        pageSection: String? = null,
        targetType: String? = null,
        data: JsonObject? = null
    ) {
        trackChatWindowEvent(operation, pageSection, targetType, data)
    }

    /** The item and shop ids of a product event. */
    fun itemData(itemId: Long, shopId: Long): JsonObject {
        val data = JsonObject()
        data.addProperty("itemid", itemId)
        data.addProperty("shopid", shopId)
        return data
    }

    /** The tracker itself, for callers that reach it as ChatTracker.instance. */
    @JvmStatic
    val instance: ChatTracker
        get() = this

    fun sendTrackingEvent(
        pPageType: String,
        pOperation: String?,
        pPageSection: String?,
        pTargetType: String?,
        data: JsonObject?
    ) {
        // The page type is always set. Operation, section, target and data are set only when
        // non-null, so a null leaves the field unset. The let returns the builder it was given.
        val infoBuilder = Info.InfoBuilder.builder().withPageType(pPageType).let {
            if (pOperation != null) it.withOperation(pOperation)
            if (pPageSection != null) it.withPageSection(pPageSection)
            if (pTargetType != null) it.withTargetType(pTargetType)
            if (data != null) it.withData(data)
            it
        }
        val info = infoBuilder.build()
        UserActionV3.create(TrackingEvent(info)).log()
    }

    @JvmStatic
    fun tabNameOf(tabType: Int): String {
        // Example: 1 gives unread, 2 gives unreplied, and 0 or any other value gives all.
        return when (tabType) {
            1 -> "unread"
            2 -> "unreplied"
            else -> "all"
        }
    }
}
