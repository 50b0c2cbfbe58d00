package com.dalveren.app.data.viewmodel.chat2

/**
 * One row of the chat search results: a chat found by its peer's name, or a message found by its
 * text (then [messageId] is the message and [content] its text). The name, avatar and shop marks
 * are filled from the peer's user brief once it is known.
 */
class SearchChatItem(
    val userId: Int,
    var username: String?,
    var userAvatar: String?,
    val messageId: Long,
    val content: String?,
    val lastMsgTime: Int,
    var isOfficialShop: Boolean?,
    var isShopVerified: Boolean,
    val isUserDeleted: Boolean?,
    val isUserBanned: Boolean?,
    val offerCount: Int?,
    val previewStatus: Int?,
    val unreadCount: Int?,
    val isMaskedProfile: Boolean,
    val isLastMsgDeleted: Boolean,
) {
    fun setVerifiedShop(verified: Boolean) {
        isShopVerified = verified
    }
}
