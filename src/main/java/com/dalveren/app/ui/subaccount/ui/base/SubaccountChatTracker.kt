package com.dalveren.app.ui.subaccount.ui.base

import com.dalveren.app.tracking.trackingv3.model.Info
import com.dalveren.app.tracking.trackingv3.model.TrackingEvent
import com.dalveren.app.tracking.trackingv3.model.UserActionV3
import com.google.gson.JsonObject

/**
 * User-action tracking of the sub-account chat screens (chat list, chat window, offer list). It
 * keeps the chat last acted in (conversation, business, shop), which the card and offer events
 * carry, and what the offer list has already reported.
 */
object SubaccountChatTracker {
    private const val SOURCE = "android"

    var conversationId: String? = null
    var conversationType: Int = 0
    var shopId: Int = 0

    /** Offers whose card impression was reported on the open offer list. */
    val trackedConversationIds: MutableSet<Long?> = HashSet()
    val trackedItems: MutableSet<String> = HashSet()
    var hasTrackedItems = false
    var isInitialized = false

    /** 3 is a chat with a colleague, anything else a chat with a buyer. */
    fun getConversationTypeName(bizId: Int): String = if (bizId == 3) "agent_to_agent" else "agent_to_buyer"

    fun getAccountStatusValue(status: String): String = status

    private fun log(info: Info) {
        UserActionV3.create(TrackingEvent(SOURCE, info)).log()
    }

    private fun builder(pageType: String, operation: String, targetType: String?, pageSection: String? = null) =
        Info.InfoBuilder(pageType, targetType).withOperation(operation).withPageSection(pageSection)

    /** One event of a page: its operation (click, impression, ...) on a target, with data. */
    fun trackAction(pageType: String, operation: String, targetType: String? = null, data: JsonObject? = null) {
        log(builder(pageType, operation, targetType).withData(data).build())
    }

    /** Like [trackAction], for an event in a section of the page. */
    fun track(pageType: String, operation: String, pageSection: String, targetType: String, data: JsonObject?) {
        log(builder(pageType, operation, targetType, pageSection).withData(data).build())
    }

    /** One event over several targets (e.g. the cards seen at once). */
    fun trackEventList(pageType: String, operation: String, targetType: String? = null, dataList: List<JsonObject>) {
        log(builder(pageType, operation, targetType).withData(Info.toArray(dataList)).build())
    }

    /** The impressions of a page's elements, each with its attributes. */
    fun logImpression(pageType: String, operation: String, elementID: String, elementAttributes: List<JsonObject>) {
        if (elementAttributes.isEmpty()) return
        log(builder(pageType, operation, elementID).withData(Info.toArray(elementAttributes)).build())
    }

    fun trackPageView(pageType: String, pendingType: Int) {
        val data = JsonObject()
        data.addProperty("pending_type", pendingType)
        log(builder(pageType, "view", null).withData(data).build())
    }

    fun trackCardImpression(messageId: String, isSender: Boolean, targetType: String) {
        if (!trackedItems.add("$targetType:$messageId")) return
        hasTrackedItems = true
        val data = chatData()
        data.addProperty("message_id", messageId)
        data.addProperty("is_sender", isSender)
        trackEventList("subacc_chat_window", "impression", targetType, listOf(data))
    }

    fun trackButtonClick(convId: String, bizId: Int, shopId: Int, button: String) {
        setChat(convId, bizId, shopId)
        trackAction("subacc_chat_window", "click", button, chatData())
    }

    fun trackMoreOptionClick(convId: String, bizId: Int, shopId: Int, option: String) {
        setChat(convId, bizId, shopId)
        val data = chatData()
        data.addProperty("option", option)
        trackAction("subacc_chat_window", "click", "more_option", data)
    }

    fun trackSearchClick(convId: String, bizId: Int, shopId: Int) {
        setChat(convId, bizId, shopId)
        trackAction("subacc_chat_window", "click", "search", chatData())
    }

    /** Tab 0 is all chats, 1 the unread ones. */
    fun trackTabClick(tab: Int) {
        trackAction("subacc_chat", "click", if (tab == 0) "all_tab" else "unread_tab")
    }

    fun trackAgentStatusDropdown(status: String, action: String) {
        val data = JsonObject()
        data.addProperty("account_status", getAccountStatusValue(status))
        data.addProperty("action", action)
        trackAction("subacc_chat", "click", "agent_status_dropdown", data)
    }

    private fun setChat(convId: String, bizId: Int, shopId: Int) {
        conversationId = convId
        conversationType = bizId
        this.shopId = shopId
    }

    private fun chatData() = JsonObject().apply {
        addProperty("conversation_id", conversationId)
        addProperty("conversation_type", getConversationTypeName(conversationType))
        addProperty("shopid", shopId)
    }
}
