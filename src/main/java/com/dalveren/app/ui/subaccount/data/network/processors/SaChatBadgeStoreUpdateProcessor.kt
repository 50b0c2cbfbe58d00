package com.dalveren.app.ui.subaccount.data.network.processors

import com.dalveren.app.ui.subaccount.data.store.ChatBadgeHelper

/**
 * Built from a single chat badge helper passed in at construction.
 */
class SaChatBadgeStoreUpdateProcessor(
    private val saChatBadgeHelperStore: ChatBadgeHelper
)
