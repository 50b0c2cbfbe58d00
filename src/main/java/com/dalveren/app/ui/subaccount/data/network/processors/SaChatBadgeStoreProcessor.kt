package com.dalveren.app.ui.subaccount.data.network.processors

import com.dalveren.app.ui.subaccount.data.store.ChatBadgeHelper

/**
 * Wraps one chat badge helper, kept under the name saChatBadgeHelperStore.
 */
class SaChatBadgeStoreProcessor(
    private val saChatBadgeHelperStore: ChatBadgeHelper
)
