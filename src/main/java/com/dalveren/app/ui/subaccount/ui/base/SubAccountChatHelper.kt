package com.dalveren.app.ui.subaccount.ui.base

import com.google.gson.JsonObject

/**
 * Helpers of the sub-account chat screens.
 */
object SubAccountChatHelper {
    /**
     * Reports that a chat window was opened for the conversation its intent named (from a
     * notification, say), with the entry code the intent carried.
     */
    fun onConversationEntered(convId: String, bizId: Int, code: Int) {
        val data = JsonObject()
        data.addProperty("conversation_id", convId)
        data.addProperty("conversation_type", SubaccountChatTracker.getConversationTypeName(bizId))
        data.addProperty("entry_code", code)
        SubaccountChatTracker.trackAction("subacc_chat_window", "view", "conversation_entered", data)
    }
}
