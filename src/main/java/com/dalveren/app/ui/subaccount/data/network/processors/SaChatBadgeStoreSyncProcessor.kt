/*
 * Holds one ChatBadgeStore as a read-only property and declares no methods.
 */
package com.dalveren.app.ui.subaccount.data.network.processors

import com.dalveren.app.data.store.ChatBadgeStore

class SaChatBadgeStoreSyncProcessor(
        val saChatBadgeHelperStore: ChatBadgeStore
)
