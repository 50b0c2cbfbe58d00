package com.dalveren.app.network.http.data

import com.google.gson.annotations.SerializedName

/**
 * One found message. createTime is in nanoseconds. isReceiver tells whether the asking user
 * received it.
 */
data class MessageData(
    @SerializedName("message_id")
    val messageId: Long? = null,
    @SerializedName("conversation_id")
    val conversationId: Long? = null,
    @SerializedName("biz_id")
    val bizId: Int? = null,
    @SerializedName("sender_id")
    val senderId: Int? = null,
    @SerializedName("receiver_id")
    val receiverId: Int? = null,
    @SerializedName("is_receiver")
    val isReceiver: Boolean? = null,
    @SerializedName("create_time")
    val createTime: Long? = null,
    @SerializedName("message_content")
    val messageContent: MessageContent? = null
) {
    /**
     * At most one part is set, by the message's type.
     */
    data class MessageContent(
        @SerializedName("text") val text: Text? = null,
        @SerializedName("product") val product: Product? = null,
        @SerializedName("order") val order: Order? = null,
        @SerializedName("faq_content") val faqContent: FaqContent? = null,
        @SerializedName("web_view") val webView: WebView? = null
    )

    data class Text(@SerializedName("text") val text: String? = null)

    data class Product(
        @SerializedName("item_id") val itemId: Long? = null,
        @SerializedName("shop_id") val shopId: Int? = null
    )

    data class Order(@SerializedName("ordersn") val ordersn: String? = null)

    data class FaqContent(
        @SerializedName("faq") val faq: Faq? = null,
        @SerializedName("question") val question: Text? = null
    )

    data class Faq(@SerializedName("opening") val opening: String? = null)

    data class WebView(@SerializedName("url") val url: String? = null)
}
