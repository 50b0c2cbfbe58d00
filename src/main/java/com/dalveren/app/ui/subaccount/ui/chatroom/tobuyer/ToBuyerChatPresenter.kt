package com.dalveren.app.ui.subaccount.ui.chatroom.tobuyer

import com.dalveren.app.data.viewmodel.chat.ChatHighlightInfo
import com.dalveren.app.data.viewmodel.chat.ChatIntention
import com.dalveren.app.data.viewmodel.chat.ChatMessage
import com.dalveren.app.data.viewmodel.chat.ChatSearchInfo
import com.dalveren.app.domain.interactor.offer.OfferReplyInteractor
import com.dalveren.app.ui.base.BasePresenter
import com.dalveren.app.ui.subaccount.ChatExecutorHolder
import com.dalveren.app.ui.subaccount.data.viewmodel.OfferSelectionModel
import com.dalveren.app.ui.subaccount.domain.chatroom.helper.ImageMessageHelper
import com.dalveren.app.ui.subaccount.domain.chatroom.helper.ToBuyerSendMessageHelper
import com.dalveren.app.data.store.setting.ImageConfig
import com.dalveren.protocol.shop.ChatImageInfo
import com.dalveren.protocol.shop.ChatOfferInfo
import com.dalveren.protocol.shop.ChatVideoInfo
import com.dalveren.sz.mediasdk.data.SSZMediaResultFile
import com.dalveren.app.ui.subaccount.domain.chatroom.tobuyer.SendOrderInteractor
import com.dalveren.app.ui.subaccount.domain.chatroom.tobuyer.SendProductsInteractor
import com.dalveren.app.ui.subaccount.domain.chatroom.tobuyer.SendTextInteractor
import com.dalveren.app.ui.subaccount.domain.chatroom.tobuyer.SendEvaluationCardInteractor
import com.dalveren.app.ui.subaccount.domain.chatroom.tobuyer.ToBuyerSyncInteractor
import com.dalveren.app.ui.subaccount.domain.chatroom.ResendMessageInteractor
import com.dalveren.app.ui.subaccount.domain.chatroom.ChatMessageListInteractor
import com.dalveren.app.ui.subaccount.domain.chatroom.ChatSearchInteractor
import com.dalveren.app.ui.subaccount.domain.chatroom.ConversationStatusInteractor
import com.dalveren.app.ui.subaccount.domain.chatroom.tobuyer.ChatRoomInfoInteractor
import com.dalveren.app.ui.subaccount.domain.chatroom.tobuyer.RenderingInfoInteractor
import com.dalveren.app.ui.subaccount.data.network.SubaccountChatApi
import com.dalveren.app.ui.subaccount.domain.data.ChatSyncState
import com.dalveren.app.ui.subaccount.data.store.MessageStore
import com.dalveren.app.ui.subaccount.ui.chatroom.sdk.ScrollRequest
import com.dalveren.app.domain.interactor.chat.ChatTranslationInteractor
import com.dalveren.app.domain.interactor.chat.RetryTranslationInteractor
import com.dalveren.app.network.processors.data.AuthResultData
import com.dalveren.app.network.request.chat.GetChatMsgidRequest
import com.dalveren.app.util.AppRouter
import com.dalveren.es.R
import com.ixtefen.android.appkit.eventbus.EventBusHandle
import com.ixtefen.android.appkit.thread.ThreadHelper

/**
 * Presenter of a sub-account's chat with a buyer: holds the conversation's state ([data]) and
 * the messages shown, sends products, and answers the buyer's offers.
 */
class ToBuyerChatPresenter(
    sendProductsInteractor: SendProductsInteractor,
    private val offerReplyInteractor: OfferReplyInteractor,
    private val sendMessageHelper: ToBuyerSendMessageHelper,
    private val imageMessageHelper: ImageMessageHelper,
    val retryInteractor: RetryTranslationInteractor,
    api: SubaccountChatApi
) : BasePresenter<ToBuyerChatView>() {

    /** The conversation as the chat window shows it. */
    class ChatData {
        var bizId = 2
        var convId = 0L
        var conversationType = 0
        var shopId: Int? = null
        var shopName: String? = null
        var userName: String? = null
        var avatarImageId: String? = null
        var avatarName: String? = null
        /** "activated" while the conversation is open, "closed" once it ended. */
        var status: String? = null
        var sessionKey: String? = null
        var isBannedOrDeleted = false
        var showMoreOptions = false
        var isSearchMode = false
        var searchResult: List<Long>? = null
        var highlightInfo: ChatHighlightInfo? = null
        val translationExpanded: MutableMap<Long, Boolean> = HashMap()
        val translatingIds: MutableSet<Long> = HashSet()
        val retryingTranslationIds: MutableSet<Long> get() = translatingIds
        var sourceType = 0
        var shopPortrait: String? = null
        var userId: Int? = null
        var userNickname: String? = null
        var region: String? = null
        var orderId: String? = null
        /** Whether the buyer's order list came back empty. */
        var orderListEmpty = false
        /** A keyword search is running. */
        var searching = false
        var searchInfo: ChatSearchInfo? = null
        private var intention: ChatIntention? = null
        private val pending: MutableList<ChatMessage> = ArrayList()

        /** The item, shop and order the chat is about, as the newest message tells. */
        fun currentIntention(): ChatIntention? = intention

        fun updateIntention(intention: ChatIntention) {
            this.intention = intention
        }

        /** Messages sent here and not yet confirmed by the server. */
        fun pendingMessages(): MutableList<ChatMessage> = pending
    }

    /** Sends for the conversation in [data]. */
    inner class MessageSender(val sendProductsInteractor: SendProductsInteractor) {
        val bizId: Int get() = data.bizId
        val conversationId: Long get() = data.convId
        val shopId: Int? get() = data.shopId
        val conversationType: Int get() = data.conversationType
        val sendOrderInteractor = SendOrderInteractor(sendMessageHelper)

        /** Only an open conversation with a session, whose buyer is still there, takes messages. */
        fun canSend(): Boolean = !data.isBannedOrDeleted && data.status == "activated" &&
            !data.sessionKey.isNullOrEmpty() && data.convId > 0
    }

    /** What a send needs to know of the conversation; filled in once the conversation is known. */
    inner class CursorHelper {
        var bizId = 2
        var convId = 0L
        var sourceType = 0
        var conversationKey = 0
        val sendTextInteractor = SendTextInteractor(sendMessageHelper)
        val evaluationInteractor = SendEvaluationCardInteractor(sendMessageHelper)
        val resendInteractor = ResendMessageInteractor(sendMessageHelper)

        fun isReady(): Boolean = convId > 0
    }

    /** Runs the sync asked for after a login. */
    inner class SyncRunnable : Runnable {
        override fun run() {
            syncRunnable = null
            syncInteractor.execute(ToBuyerSyncInteractor.Request(data.bizId, data.convId, currentConversationKey()))
        }
    }

    /** Hears the room's events while the screen is registered. */
    val eventRegistrar: EventBusHandle = ToBuyerChatEventRegistrar(this)
    val data = ChatData()
    val cursorHelper = CursorHelper()
    val fetchInteractor = ChatMessageListInteractor()
    val syncInteractor = ToBuyerSyncInteractor()
    val translationInteractor = ChatTranslationInteractor(retryInteractor, currentConversationKey())
    val searchInteractor = ChatSearchInteractor(MessageStore())
    val roomInfoInteractor = ChatRoomInfoInteractor(api)
    val renderingInfoInteractor = RenderingInfoInteractor(api, roomInfoInteractor)
    val statusInteractor = ConversationStatusInteractor(api)
    val chatFetcher get() = this
    val actionHelper get() = this
    val router: AppRouter get() = view!!.navigator
    var syncRunnable: SyncRunnable? = null
    private var syncState: ChatSyncState = ChatSyncState.Idle
    val messageSender = MessageSender(sendProductsInteractor)
    var messages: List<ChatMessage> = emptyList()

    override fun onRegister() {
        eventRegistrar.register()
    }

    override fun onUnregister() {
        eventRegistrar.unregister()
    }

    override fun onRegisterUI() {
        eventRegistrar.registerUI()
    }

    override fun onUnregisterUI() {
        eventRegistrar.unregisterUI()
    }

    /** Tags requests and results of this room, so a result for another room is dropped. */
    fun currentConversationKey(): Int = System.identityHashCode(this)

    fun setSyncState(state: ChatSyncState) {
        syncState = state
    }

    fun cancelPendingSync() {
        syncRunnable?.let { ThreadHelper.getInstance().removeCallbacks(it) }
        syncRunnable = null
    }

    /** Shows the conversation's stored messages again, from the newest. */
    fun reloadMessages(scrollToBottom: Boolean) {
        view?.reloadMessages(scrollToBottom)
    }

    fun scrollToMessage(messageId: Long, alignment: ScrollRequest.ScrollAlignment, smooth: Boolean) {
        view?.scrollToMessage(messageId, smooth)
    }

    fun isScrollPending(): Boolean = false

    /** Asks the server for the conversation's newest message ids. */
    fun fetchMessageIds(bizId: Int, convId: Long) {
        GetChatMsgidRequest().initConversation(bizId, convId, 0L, GetChatMsgidRequest.Direction.OLDER_ONLY, 20)
    }

    /** The buyer's user info and orders come from requests in no file: the view shows what it has. */
    fun loadBuyerInfo() {
        view?.updateBuyerInfo()
    }

    fun loadBuyerOrders(fromServer: Boolean) {
        view?.updateBottomBar()
    }

    fun onUserInfoLoaded() {
        reloadMessages(false)
    }

    fun onConversationStatusChanged(status: String?) {
        data.status = status
        view?.updateConversationStatus(status)
        view?.updateBottomBar()
    }

    /** Sends the conversation's new status; the server's answer comes back to the room. */
    fun changeConversationStatus(status: String) {
        view?.showLoading()
        statusInteractor.execute(ConversationStatusInteractor.Request(data.bizId, data.convId, status, currentConversationKey()))
    }

    fun onOfferActionFailed(data: AuthResultData) {
        view?.showToast(R.string.sp_unknown_error, R.drawable.ic_notice_error)
    }

    /** The popup's left button: declines the offer. */
    fun onOfferPrimaryAction(offer: OfferSelectionModel) {
        replyOffer(offer, 3)
    }

    /** The popup's right button: accepts the offer. */
    fun onOfferSecondaryAction(offer: OfferSelectionModel) {
        replyOffer(offer, 2)
    }

    /**
     * Sends the files picked on the media pages into the conversation of [bizId], one message
     * each: an image (type 1) with its stored picture and thumbnail, a video (type 18) with its
     * file and cover. A file whose picture can't be stored is skipped.
     */
    fun sendMedia(bizId: Int, files: List<SSZMediaResultFile>) {
        val conversationId = data.convId
        val intention = data.currentIntention() ?: ChatIntention(0L, data.shopId ?: 0, 0L)
        ChatExecutorHolder.executor.execute {
            val config = ImageConfig()
            for (file in files) {
                val path = file.compressedUri ?: file.originalUri ?: continue
                if (file.isVideo) {
                    val cover = file.compressedVideoCoverUri ?: file.videoCoverOriginalUri ?: continue
                    val thumb = imageMessageHelper.prepareThumbVideo(config, cover) ?: continue
                    val info = ChatVideoInfo.Builder()
                        .video_url(path)
                        .thumb_url(thumb.thumbId)
                        .thumb_width(thumb.thumbnailWidth)
                        .thumb_height(thumb.thumbnailHeight)
                        .duration_seconds((file.videoDuration / 1000).toInt())
                        .build()
                    sendMessageHelper.createBuyerMessageAndSend(bizId, conversationId, intention, 0) {
                        it.setType(18)
                        it.setContent(info.toByteArray())
                    }
                } else {
                    val image = imageMessageHelper.prepareImage(config, path) ?: continue
                    val info = ChatImageInfo.Builder()
                        .imageUrl(image.imageId)
                        .thumbUrl(image.imageId + "_tn")
                        .thumbWidth(image.thumbnailWidth)
                        .thumbHeight(image.thumbnailHeight)
                        .build()
                    sendMessageHelper.createBuyerMessageAndSend(bizId, conversationId, intention, 0) {
                        it.setType(1)
                        it.setContent(info.toByteArray())
                    }
                }
            }
        }
    }

    /**
     * Action types follow the offer statuses they lead to: 2 accepted, 3 rejected. The reply's
     * content is the offer with that status.
     */
    private fun replyOffer(offer: OfferSelectionModel, actionType: Int) {
        val conversationId = data.convId
        val content = ChatOfferInfo.Builder().offerid(offer.offerId).offerStatus(actionType).price(offer.price)
            .quantity(offer.quantity).currency(offer.currency).itemName(offer.itemName).modelName(offer.modelName)
            .imageUrl(offer.imageUrl).originalPrice(offer.originalPrice).priceBeforeDiscount(offer.priceBeforeDiscount)
            .build().toByteArray()
        ChatExecutorHolder.executor.execute {
            val reply = sendMessageHelper.createBuyerMessage(
                data.bizId,
                conversationId,
                ChatIntention(offer.itemId, offer.shopId, 0L),
                0,
                shouldSave = false
            ) {
                it.setType(3)
                it.setContent(content)
            } ?: return@execute
            offerReplyInteractor.replyToChat(reply, System.currentTimeMillis(), offer.offerId, actionType, true, offer.price, offer.quantity)
        }
    }
}
