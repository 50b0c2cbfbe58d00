package com.dalveren.app.ui.subaccount.data.store

/**
 * Runs the store's fetch of its pending conversations (on the background executor it is handed to).
 */
class SyncAllLocalRequestTask(private val chatStore: SubAccountChatStore) : Runnable {
    override fun run() {
        chatStore.syncAllLocalRequest()
    }
}
