package com.dalveren.app.ui.subaccount.data.store

/**
 * Runs the store's unread sync (on the background executor it is handed to).
 */
class SyncUnreadDataTask(private val chatStore: SubAccountChatStore) : Runnable {
    override fun run() {
        chatStore.syncUnreadData()
    }
}
