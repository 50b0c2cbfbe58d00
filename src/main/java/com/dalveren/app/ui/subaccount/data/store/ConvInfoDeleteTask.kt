package com.dalveren.app.ui.subaccount.data.store

/** Deletes the stored agent conversation infos of these conversations, so they are fetched anew. */
class ConvInfoDeleteTask(private val store: ConvInfoStore, private val convIds: List<Long>) : Runnable {
    override fun run() {
        store.deleteAgentConversationInfos(convIds)
    }
}
