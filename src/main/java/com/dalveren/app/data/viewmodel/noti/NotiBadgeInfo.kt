package com.dalveren.app.data.viewmodel.noti

/**
 * Unread counts the notification tabs show: the buyer's and the seller's, and the folder that
 * changed.
 */
data class NotiBadgeInfo(
    val buyerUnreadCount: Int,
    val sellerUnreadCount: Int,
    val folderInfo: NotiFolderInfo?
)
