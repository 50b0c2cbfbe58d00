/*
 * Carries a quoted message's id, text, sender name and image details; as a plain class it compares
 * by identity, and only fromUserName can change after construction.
 */
package com.dalveren.app.data.viewmodel.chat

class ChatQuoteInfo(
        val messageId: Long,
        val isRemote: Boolean,
        val desc: String?,
        var fromUserName: String? = null,
        val imageUrl: String? = null,
        val isVideoThumb: Boolean = false,
        val isShowQrMaskLayer: Boolean = false
)
