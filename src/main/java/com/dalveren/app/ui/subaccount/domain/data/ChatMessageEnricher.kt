/*
 * Fills in derived fields on a batch of chat view models that were just converted from database
 * rows. The whole batch is treated as belonging to the first row's conversation. Offer messages
 * get their cached offer and an unavailability flag, and product messages get the flag. FAQ
 * history messages get up to four preview messages and a user-name map from local tables. Offer
 * ids that are missing or in status 1, and preview ids not found locally, go into two sets; when
 * fetchRemote is true they are sent as one offer lookup and one message request.
 */
package com.dalveren.app.ui.subaccount.domain.data

import com.ixtefen.android.appkit.logging.AppLogger
import com.dalveren.app.apm.network.tcp.AppUtil
import com.dalveren.app.data.store.OfferStore
import com.dalveren.app.data.store.UserInfoStore
import com.dalveren.app.data.viewmodel.ItemExtData
import com.dalveren.app.data.viewmodel.chat.ChatFaqHistoryMessage
import com.dalveren.app.data.viewmodel.chat.ChatMessage
import com.dalveren.app.data.viewmodel.chat.ChatOfferMessage
import com.dalveren.app.data.viewmodel.chat.ChatProductMessage
import com.dalveren.app.data.viewmodel.chatP2P.VMOffer
import com.dalveren.app.database.orm.bean.DBUserInfo
import com.dalveren.app.domain.interactor.offer.GetOfferByIdsInteractor
import com.dalveren.app.domain.interactor.offer.GetOfferByIdsInteractor.GetOfferByIdsData
import com.dalveren.app.network.request.chat.GetChatMsgRequest
import com.dalveren.app.ui.subaccount.data.database.orm.bean.SaToBuyerChatMessage
import com.dalveren.app.ui.subaccount.data.store.ConvInfoStore
import com.dalveren.app.ui.subaccount.data.store.MessageStore
import com.dalveren.plugins.chatinterface.product.ProductRepository
import java.sql.SQLException

class ChatMessageEnricher(
    val offerStore: OfferStore,
    val messageStore: MessageStore,
    val userStore: UserInfoStore,
    val convInfoStore: ConvInfoStore,
    val itemComponent: ProductRepository,
    val getOfferByIdsInteractor: GetOfferByIdsInteractor
) {
    fun enrichMessages(
        dbToVMList: List<Pair<SaToBuyerChatMessage, ChatMessage>>,
        bizId: Int,
        fetchRemote: Boolean
    ) {
        // Only the first pair's conversation id is read. An empty list returns at once, and so
        // does a conversation that is not cached, because its shop id is needed for the offer
        // lookup.
        val convId = dbToVMList.firstOrNull()?.first?.convId ?: return

        val conversation =
            convInfoStore.getConvInfos(listOf(convId)).firstOrNull() ?: return

        // Sets remove duplicate ids across messages, so each offer is requested once.
        val offerIdList = mutableSetOf<Long>()
        // Message ids of FAQ history previews that are absent from the local message table.
        val msg2list = mutableSetOf<Long>()

        for ((_, vmMessage) in dbToVMList) {
            when (vmMessage.type) {
                3 -> {
                    val offerModel = (vmMessage as? ChatOfferMessage) ?: continue

                    offerModel.isItemUnavailable =
                        ItemExtData.isItemUnavailable(offerModel.itemId, itemComponent)
                    // Offer ids of 0 or below get no local lookup and no remote fetch.
                    if (offerModel.offerId > 0) {
                        val offer = offerStore.getOffer(offerModel.offerId)
                        // A missing cached offer is queued for fetching, and the message is left
                        // without an offer.
                        if (offer == null) {
                            offerIdList.add(offerModel.offerId)
                            continue
                        }

                        // An offer in status 1 is shown from the cache and also queued for a fresh
                        // fetch.
                        if (offer.offerStatus == 1) {
                            offerIdList.add(offerModel.offerId)
                        }

                        val vmOffer = VMOffer()
                        VMOffer.map(offer, vmOffer)
                        offerModel.offer = vmOffer
                        val modelId = offerModel.modelId
                        // The offer's model id is used only when the message has none below 1. For
                        // example, message modelId 0 with offer modelid 55 gives 55, while message
                        // modelId 7 stays 7.
                        if (modelId < 1 && vmOffer.modelid > 0) {
                            offerModel.modelId = vmOffer.modelid
                        }
                    }
                }

                2, 4 -> {
                    if (vmMessage is ChatProductMessage) {
                        vmMessage.isItemUnavailable =
                            ItemExtData.isItemUnavailable(vmMessage.itemId, itemComponent)
                    }
                }

                17 -> {
                    val faqHistoryMessage = (vmMessage as? ChatFaqHistoryMessage) ?: continue

                    // At most the first four history ids are previewed, so ten ids still yield
                    // four lookups.
                    val previewMsgIds = faqHistoryMessage.historyIds.take(4)
                    val previewMsgList = mutableListOf<ChatMessage>()

                    val dbMessageList = messageStore.messageDao.findByMsgIds(previewMsgIds, false)
                    // Keyed by message id so the previews follow the order of historyIds, not the
                    // order the query returns.
                    val dbMessageListMap = dbMessageList.associateBy { it.messageId }

                    previewMsgIds.forEach {
                        val previewMessageId = it.toLong()
                        // Converting with blackListedTypes rather than the default lets FAQ types
                        // 10 to 16 parse normally, while FAQ, order and system SDK types become
                        // the not-supported placeholder.
                        val msg = dbMessageListMap[previewMessageId]?.let { msg ->
                            DbMessageConverter2.toChatMessage(
                                msg,
                                DbMessageConverter2.blackListedTypes
                            )
                        }

                        // A missing row is queued for the remote request. Because of the size
                        // check below, one miss leaves this message's whole preview list unset.
                        if (msg == null) {
                            msg2list.add(previewMessageId)
                        } else {
                            previewMsgList.add(msg)
                        }
                    }

                    // The preview list is assigned only when every preview id of this message was
                    // found locally.
                    if (previewMsgList.size == previewMsgIds.size) {
                        faqHistoryMessage.previewMessageList = previewMsgList
                    }

                    val userIds = listOf(
                        faqHistoryMessage.fromUserId,
                        faqHistoryMessage.toUserId
                    )

                    val userInfoDao = userStore.userInfoDao
                    var userInfoList: List<DBUserInfo> = ArrayList()
                    try {
                        val dao = userInfoDao.dao
                        // Both participants are fetched with one IN query on user_id. Users not
                        // found simply get no name entry.
                        val queryResult = dao.queryBuilder().where().`in`("user_id", userIds).query()
                        AppUtil.onQueryLoaded(dao, queryResult)
                        userInfoList = queryResult
                    } catch (e: SQLException) {
                        AppLogger.d(e)
                    }

                    // Entries already in userNameMap for other ids are kept; names for these two
                    // ids are overwritten.
                    userInfoList.associateBy { it.userId }
                        .forEach {
                            faqHistoryMessage.userNameMap[it.key] = it.value.userName
                        }
                }
            }
        }

        // With fetchRemote false, the collected ids are dropped and nothing is requested.
        if (fetchRemote) {
            if (offerIdList.isNotEmpty()) {
                getOfferByIdsInteractor.submit(
                    GetOfferByIdsData(conversation.shopId, offerIdList.toList())
                )
            }

            if (msg2list.isNotEmpty()) {
                val getChatMsgRequest = GetChatMsgRequest().apply {
                    // The request is tagged with the caller's bizId, not a value taken from the
                    // rows.
                    this.bizId = bizId
                    msgIds = msg2list.toList()
                    autoRefresh = true
                }

                getChatMsgRequest.prepare()
                getChatMsgRequest.send()
            }
        }
    }
}
