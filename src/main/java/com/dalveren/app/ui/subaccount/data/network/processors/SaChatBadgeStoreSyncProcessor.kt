package com.dalveren.app.ui.subaccount.data.network.processors

import com.dalveren.app.ui.subaccount.data.store.ChatBadgeHelper

/**
 * Depends only on the chat badge helper, with no event bus or other store.
 */
class SaChatBadgeStoreSyncProcessor(
        private val saChatBadgeHelperStore: ChatBadgeHelper
)
