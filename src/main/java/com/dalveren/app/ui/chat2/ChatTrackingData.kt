package com.dalveren.app.ui.chat2

/**
 * What a chat tracking event about a product carries: the product, the conversation and message
 * it was shown in, and the publisher ids when the chat was opened from a publisher's page.
 */
data class ChatTrackingData(
    @JvmField var product: ItemKey? = null,
    @JvmField var conversationId: Long? = null,
    @JvmField var messageId: Long? = null,
    @JvmField var pubId: String? = null,
    @JvmField var pubContextId: String? = null
)
