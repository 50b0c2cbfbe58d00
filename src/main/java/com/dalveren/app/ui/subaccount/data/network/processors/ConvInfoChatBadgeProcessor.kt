/*
 * Holds a ConvInfoStore and a ChatBadgeStore as read-only properties and defines nothing else.
 */
package com.dalveren.app.ui.subaccount.data.network.processors

import com.dalveren.app.data.store.ChatBadgeStore
import com.dalveren.app.ui.subaccount.data.store.ConvInfoStore

class ConvInfoChatBadgeProcessor(
    val convInfoStore: ConvInfoStore,
    val chatBadgeHelper: ChatBadgeStore
)
