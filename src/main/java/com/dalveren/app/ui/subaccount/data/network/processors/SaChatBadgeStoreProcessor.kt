/*
 * Wraps a single ChatBadgeStore as a read-only property and nothing else.
 */
package com.dalveren.app.ui.subaccount.data.network.processors

import com.dalveren.app.data.store.ChatBadgeStore

class SaChatBadgeStoreProcessor(
    val saChatBadgeHelperStore: ChatBadgeStore
)
