/*
 * Turns a page of stored chat rows, already paired with their view models, into the list a chat
 * screen shows, with generated system rows placed among them. buildMessageList walks dbToVMList
 * once. Before each message it adds any intention, blacklist, offer or send-error row the message
 * needs, then the message itself. After the loop, a message built from firstIntention yields one
 * more intention row. Each intention is accumulated into a single loader keyed by the
 * conversation's shop, so one fetchIntentionData call at the end covers the whole page when
 * shouldFetch is set.
 */
package com.dalveren.app.ui.subaccount.domain.data

import com.dalveren.app.data.viewmodel.chat.ChatIntention
import com.dalveren.app.data.viewmodel.chat.ChatMessage
import com.dalveren.app.data.viewmodel.chat.ChatOfferMessage
import com.dalveren.app.domain.data.ChatIntentionHelper
import com.dalveren.app.ui.subaccount.data.database.orm.bean.SaToBuyerChatMessage
import com.dalveren.app.ui.subaccount.data.store.ConvInfoStore

class ChatHistoryConverter(
    val chatMessageSystemHelper: ChatIntentionHelper,
    val convInfoStore: ConvInfoStore
) {
    /**
     * For dbToVMList = [A, B] the result is [intention(A, dummy)?, A's system rows, A,
     * intention(B, A)?, B's system rows, B, top_message row?]. Each optional row appears only when
     * the helper returns one. Returns an empty list when the store has no info for convId.
     */
    fun buildMessageList(
        convId: Long,
        bizId: Int,
        dbToVMList: List<Pair<SaToBuyerChatMessage, ChatMessage>>,
        firstIntention: ChatIntention,
        isFirstPage: Boolean,
        shouldFetch: Boolean
    ): List<ChatMessage> {
        val convInfo = convInfoStore.getConvInfos(listOf(convId)).firstOrNull()
        // Without conversation info there is no shop id for the loader or the offer check, so
        // nothing is built or fetched.
        convInfo ?: return emptyList()
        val intentionsToFetch: ChatIntentionHelper.IntentionDataToFetch =
            SubAccountMessageBuilder.ItemOrderLoader(convInfo.shopId)
        val retList = mutableListOf<ChatMessage>()
        // These are the first and last entries of dbToVMList; both are null only for an empty
        // list.
        val latestChatMessage = dbToVMList.firstOrNull()?.second
        val latestChatMessageInDb = dbToVMList.lastOrNull()?.second

        dbToVMList.forEachIndexed { index, (baseChatMsg, chatMsg) ->
            // build intention system messages between the previous message and this one
            val intention: ChatIntentionHelper.IntentionMessage?
            if (index >= 1) {
                val previousChatMsg = dbToVMList[index - 1].second
                // The first entry has no predecessor, so it gets no row here. Intention rows are
                // built with the current message first and the previous one second, and only when
                // the previous message is displayable.
                if (chatMessageSystemHelper.isDisplayable(previousChatMsg)) {
                    intention = chatMessageSystemHelper.createIntentionMessage(
                        chatMsg,
                        previousChatMsg
                    )
                    intention?.let {
                        retList.add(it.chatMessage)
                        intentionsToFetch.accumulate(it)
                    }
                }
            }

            if (!chatMsg.isRemote && chatMsg.isBlacklistCensored) {
                chatMessageSystemHelper.buildBlackListMessage(chatMsg).let {
                    retList.add(it)
                }
            }

            // offer message
            if (chatMsg.type == 3) {
                (chatMsg as ChatOfferMessage).run {
                    // Type 3 entries must be ChatOfferMessage instances, or the cast throws. The
                    // row is type 101 only when isMyShop(convInfo.shopId) is false and the offer
                    // status is 2; otherwise it is type 100. Its id takes an offer_ prefix, so
                    // generatedId 42 gives offer_42.
                    retList.add(
                        if (!chatMsg.isMyShop(convInfo.shopId) && chatMsg.getOfferStatus() == 2) {
                            ChatMessage().apply {
                                isSystemMessage = true
                                shopId = chatMsg.shopId
                                itemId = chatMsg.itemId
                                data = chatMsg
                                generatedId = "offer_${chatMsg.generatedId}"
                                modelId = chatMsg.modelId
                                type = 101
                                time = chatMsg.time
                            }
                        } else {
                            ChatMessage().apply {
                                isSystemMessage = true
                                data=chatMsg
                                shopId=chatMsg.shopId
                                itemId=chatMsg.itemId
                                generatedId="offer_${chatMsg.generatedId}"
                                type = 100
                                modelId=chatMsg.modelId
                                time = chatMsg.time
                            }
                        }
                    )
                }
            }
            // The failure row takes errorContent as its text and an error_ id, so it never shares
            // an id with the offer row of the same message.
            if (!chatMsg.isRemote && chatMsg.sendStatus == 4 && !baseChatMsg.errorContent.isNullOrBlank()) {
                //only send status is fail other reason need information from errorContent
                baseChatMsg.let {
                    retList.add(
                        ChatMessage().apply {
                            isSystemMessage = true
                            data=chatMsg
                            shopId=chatMsg.shopId
                            itemId=chatMsg.itemId
                            orderId = chatMsg.orderId
                            text = it.errorContent
                            generatedId="error_${chatMsg.generatedId}"
                            type = 100
                            time = chatMsg.time
                        }
                    )
                }
            }
            chatMessageSystemHelper.collectItemToFetch(intentionsToFetch, shouldFetch, chatMsg)
            retList.add(chatMsg)
        }

        // The dummy is only passed to the helper and is never added to the result. this.convId and
        // this.bizId are needed because the bare names resolve to the parameters.
        ChatMessage().apply {
            generatedId= "dummy"
            itemId = firstIntention.itemId
            shopId = firstIntention.shopId
            orderId = firstIntention.orderId
            this.convId = convId
            this.bizId = bizId
        }.also { messageId ->
            if (latestChatMessage == null) {
                // no message in db, build the intention message from the dummy message only
                chatMessageSystemHelper.buildIntentionMessage(messageId, null)?.let {
                    retList.add(it.chatMessage)
                    intentionsToFetch.accumulate(it)
                }
            } else {
                // get intention orders from the first message in db to the dummy message to generate system message
                chatMessageSystemHelper.createIntentionMessage(latestChatMessage, messageId)
                    ?.let {
                        // Index 0 puts the row between the first entry and the dummy ahead of
                        // everything built in the loop.
                        retList.add(0, it.chatMessage)
                        intentionsToFetch.accumulate(it)
                    }

                if (!isFirstPage && latestChatMessageInDb != null && chatMessageSystemHelper.isDisplayable(
                        latestChatMessageInDb
                    ) && !latestChatMessageInDb.hasServerError()
                ) {
                    chatMessageSystemHelper.buildIntentionMessage(
                        latestChatMessageInDb,
                        "top_message"
                    )?.let {
                        retList.add(it.chatMessage)
                        intentionsToFetch.accumulate(it)
                    }
                }
            }
        }

        // Fetching runs once, after the whole page has been accumulated.
        if (shouldFetch) {
            chatMessageSystemHelper.fetchIntentionData(intentionsToFetch)
        }
        return retList
    }
}
