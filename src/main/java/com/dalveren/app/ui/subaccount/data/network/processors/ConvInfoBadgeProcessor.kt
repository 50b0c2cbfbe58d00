package com.dalveren.app.ui.subaccount.data.network.processors

import com.dalveren.app.ui.subaccount.data.store.ChatBadgeHelper
import com.dalveren.app.ui.subaccount.data.store.ConvInfoStore

/**
 * Holds the conversation info store and the chat badge helper it works with.
 */
class ConvInfoBadgeProcessor(
    private val convInfoStore: ConvInfoStore,
    private val chatBadgeHelper: ChatBadgeHelper
)
