/*
 * Routes a chat message to the code that builds its quote preview. Generic messages go through the
 * chat SDK's registry, which supplies a quote processor that works on the wire message. All other
 * messages are dispatched through a table of per-type factories filled once at initialization.
 * Each path returns null when no builder applies.
 */
package com.dalveren.app.ui.chat2.messagefactory

import android.util.SparseArray
import com.dalveren.app.data.viewmodel.chat.ChatMessage
import com.dalveren.app.data.viewmodel.chat.ChatQuoteInfo
import com.dalveren.app.data.viewmodel.chat.ChatSdkMessage
import com.dalveren.sdk.modules.chat.ChatSdkManager
import com.dalveren.sdk.modules.chat.ChatSdkQuoteProcessor

object QuoteInfoFactory {
    // Keyed by chat message type
    internal val factories = SparseArray<QuoteFactory>()

    /**
     * Each type key maps to one factory, and types 2 and 4 share the product factory. Putting a
     * value on an existing key would replace the earlier factory, so the order of these lines does
     * not matter.
     */
    init {
        factories.put(0, TextQuoteFactory())
        factories.put(1, ImageQuoteFactory())
        factories.put(3, OfferQuoteFactory())
        factories.put(2, ProductQuoteFactory())
        factories.put(4, ProductQuoteFactory())
        factories.put(5, OrderQuoteFactory())
        factories.put(6, StickerQuoteFactory())
        factories.put(18, VideoQuoteFactory())
    }

    fun createQuoteInfo(chatMessage: ChatMessage): ChatQuoteInfo? {
        // On the generic path, each step must succeed: a processor registered for the type, a
        // quote-capable processor, an SDK message, and non-null SDK and wire messages. If any step
        // yields null, the whole result is null.
        return if (chatMessage.isGenericMessage) {
            (ChatSdkManager.getInstance().registry.get(chatMessage.type)
                ?.processor as? ChatSdkQuoteProcessor)?.let { processor ->
                (chatMessage as? ChatSdkMessage)?.let { sdkMessage ->
                    sdkMessage.sdkMessage?.wireMessage?.let { wireMessage ->
                        processor.buildQuoteData(wireMessage)
                        ?.let {
                            ChatQuoteInfo(
                                sdkMessage.messageId,
                                sdkMessage.isRemote,
                                it.text,
                                sdkMessage.fromUserName,
                                it.imageUrl
                            )
                        }
                    }
                }
            }
        } else {
            // A type with no registered factory reads as null from the SparseArray, so unknown
            // types produce no quote.
            factories[chatMessage.type]?.buildQuoteInfo(chatMessage)
        }
    }
}
