/*
 * Exposes a single ChatBadgeStore as a read-only property, with no body.
 */
package com.dalveren.app.ui.subaccount.data.network.processors

import com.dalveren.app.data.store.ChatBadgeStore

class SaChatBadgeStoreUpdateProcessor(
    val saChatBadgeHelperStore: ChatBadgeStore
)
