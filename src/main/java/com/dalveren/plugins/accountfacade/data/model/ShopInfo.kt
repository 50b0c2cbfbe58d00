/*
 * Immutable seller, chat and auto-reply settings of a shop; the group reply name and both reply
 * texts may be null.
 */
package com.dalveren.plugins.accountfacade.data.model

data class ShopInfo(
    val isSeller: Boolean,
    val isChatDisabled: Boolean,
    val isGroupAutoReplyEnabled: Boolean,
    val groupAutoReplyName: String?,
    val groupAutoReplyContent: String?,
    val isShopAutoReplyEnabled: Boolean,
    val shopAutoReplyContent: String?
)
