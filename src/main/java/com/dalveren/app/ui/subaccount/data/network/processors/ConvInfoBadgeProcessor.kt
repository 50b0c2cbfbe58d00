/*
 * Pairs a ConvInfoStore with a ChatBadgeStore as read-only properties; it has no body.
 */
package com.dalveren.app.ui.subaccount.data.network.processors

import com.dalveren.app.data.store.ChatBadgeStore
import com.dalveren.app.ui.subaccount.data.store.ConvInfoStore

class ConvInfoBadgeProcessor(
    val convInfoStore: ConvInfoStore,
    val chatBadgeHelper: ChatBadgeStore
)
