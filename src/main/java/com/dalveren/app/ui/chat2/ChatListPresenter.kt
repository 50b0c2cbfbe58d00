package com.dalveren.app.ui.chat2

import android.util.Pair
import android.view.View
import com.dalveren.app.domain.interactor.BlockUserInteractor
import com.dalveren.app.domain.interactor.ReportUserInteractor
import com.dalveren.app.domain.interactor.chat.ChatListInteractor
import com.dalveren.app.domain.interactor.chat.DeleteChatInteractor
import com.dalveren.app.domain.interactor.newi.ConversationListInteractor
import com.dalveren.app.domain.interactor.newi.GetUnRepliedChatListInteractor
import com.dalveren.app.data.viewmodel.chat2.ChatItem2
import com.ixtefen.android.appkit.eventbus.EventBus
import com.ixtefen.android.appkit.eventbus.EventBusListener
import com.dalveren.app.ui.base.BasePresenter

/**
 * The chat list's presenter. List mode 1 reads a (first p-chat id, count) window of the stored
 * chats that grows as the list scrolls, for the all and unread lists (the unread list shows the
 * window's unread rows); mode 2 pages conversations by time. It also holds the delete, report and
 * block use cases of the list's item menus. The list type 2 is the seller's unreplied chats: their
 * rows come back under CHAT_LIST_UNREPLIED and are shown as they are.
 */
class ChatListPresenter(
    val chatListInteractor: ChatListInteractor,
    val conversationListInteractor: ConversationListInteractor,
    val deleteChatInteractor: DeleteChatInteractor,
    @JvmField val reportInteractor: ReportUserInteractor,
    @JvmField val blockInteractor: BlockUserInteractor,
    val unrepliedChatListInteractor: GetUnRepliedChatListInteractor
) : BasePresenter<View>(), LoadMoreScrollListener.LoadMoreListener {
    var chatView: View? = null
    var itemCount = 0
    var loadMoreTimes = 0
    var listMode = 1
    /** The list view's type: 0 all, 1 unread, 2 unreplied. */
    private var shownType = 0
    var pagination: Pair<Long, Int> = Pair(0L, PAGE_SIZE)

    @Suppress("UNCHECKED_CAST")
    val unrepliedListener = EventBusListener { message ->
        if (shownType == 2) {
            (chatView as? ChatConversationView)?.setChatItems(message.data as List<ChatItem2>)
        }
    }

    /** The window this presenter asked for (its tag) reaches the all or unread list. */
    val loadedListener = EventBusListener { message ->
        val result = message.data as ChatListInteractor.Result
        val view = chatView as? ChatConversationView
        if (view != null && shownType != 2 && result.request.requestTag == hashCode().toLong()) {
            view.setChatItems(if (shownType == 1) result.items.filter { it.unreadCount > 0 } else result.items)
            view.hideLoading()
        }
    }

    /** The list is shown: its first page is read. */
    fun attach() {
        EventBus.register("CHAT_LIST_UNREPLIED", unrepliedListener, EventBus.BusType.NETWORK_BUS)
        EventBus.register("CHAT_LIST_LOADED", loadedListener, EventBus.BusType.NETWORK_BUS)
        loadData(false, false)
    }

    override fun onDestroy() {
        EventBus.unregister("CHAT_LIST_UNREPLIED", unrepliedListener, EventBus.BusType.NETWORK_BUS)
        EventBus.unregister("CHAT_LIST_LOADED", loadedListener, EventBus.BusType.NETWORK_BUS)
        super.onDestroy()
    }

    /** A new list type starts again from its first page. */
    fun setListType(listType: Int) {
        shownType = listType
        listMode = if (listType == 2) 2 else 1
        loadMoreTimes = 0
        pagination = Pair(0L, PAGE_SIZE)
        loadData(false, false)
        if (listType == 2) {
            unrepliedChatListInteractor.refresh()
        }
    }

    /**
     * Reads the list for its mode: the whole window in mode 1 (also asking the server unless the
     * list is only scrolling on), the first page in mode 2 when not scrolling on.
     */
    fun loadData(passedHalf: Boolean, loadMore: Boolean) {
        if (listMode == 1) {
            chatListInteractor.submit(
                ChatListInteractor.Request(hashCode().toLong(), pagination.first, pagination.second, !passedHalf)
            )
        } else if (listMode == 2 && !loadMore) {
            conversationListInteractor.load(
                ConversationListInteractor.Request(0, PAGE_SIZE, true, false, true, true)
            )
        }
    }

    companion object {
        private const val PAGE_SIZE = 20
    }
}
