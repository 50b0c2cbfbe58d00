/*
 * Shows one tab of the chat conversation list in a RecyclerView and reports what the user sees and
 * taps. setChatItems pushes a new list into ConversationAdapter and diffs it against the previous
 * snapshot held in items, using ConversationDiffCallback. It then waits for the next layout before
 * calling reportImpressions, which maps visible positions back onto that same snapshot. Taps and
 * long taps open the chat screen or a read/delete menu, and ChatTracker reports them with listType
 * as the tab. recyclerView, adapter and loadingState are read with !!, so they must be assigned
 * before the methods that use them.
 */
package com.dalveren.app.ui.chat2

import com.dalveren.app.apm.network.tcp.AppUtil.getImpressionPosition
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ixtefen.android.appkit.logging.AppLogger
import com.ixtefen.android.appkit.tools.AppTools
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.dalveren.app.apm.network.tcp.AppUtil
import com.dalveren.app.appuser.UserInfo
import com.dalveren.app.data.store.SettingConfigStore
import com.dalveren.app.data.store.UserConfigStore
import com.dalveren.app.data.viewmodel.chat.ChatIntention
import com.dalveren.app.data.viewmodel.chat2.ChatItem2
import com.dalveren.app.manager.SessionManager
import com.dalveren.app.react.modules.app.appmanager.DialogUtils
import com.dalveren.app.ui.base.ListState
import com.dalveren.app.ui.chat.ChatActivity_
import com.dalveren.app.ui.chat.ChatSource
import com.dalveren.app.ui.chat.ChatViewContract
import com.dalveren.app.ui.common.DialogHelper
import com.dalveren.app.ui.common.CommonUiHelper
import com.dalveren.app.ui.order.SectionedListAdapter
import com.dalveren.app.util.ActivityUtil
import com.dalveren.app.util.AppRouter
import com.dalveren.app.util.ComponentProvider
import com.dalveren.es.R
import javax.inject.Inject

open class ChatConversationView(
    context: Context,
    val listType: Int
) : FrameLayout(context), SectionedListAdapter.OnItemInteractionListener {

    interface ChatViewInjector {
        fun inject(chatView: ChatConversationView)
    }

    @JvmField var recyclerView: RecyclerView? = null
    @JvmField var placeholderView: View? = null
    @JvmField @Inject var chatHelper: ChatListPresenter? = null
    @JvmField @Inject var dialogHelper: DialogHelper? = null
    @JvmField var emptyTextView: TextView? = null
    @JvmField @Inject var deviceInfo: ActivityUtil? = null
    @JvmField @Inject var sessionManager: SessionManager? = null
    @JvmField @Inject var activityHolder: AppRouter? = null
    @JvmField @Inject var userConfigStore: UserConfigStore? = null
    @JvmField @Inject var loadingController: CommonUiHelper? = null
    @JvmField @Inject var settingConfigStore: SettingConfigStore? = null
    @JvmField @Inject var userInfo: UserInfo? = null

    @JvmField var loadingState: LoadMoreScrollListener? = null
    @JvmField var adapter: ConversationAdapter? = null
    /**
     * The snapshot of the list last shown. It is the old list for the next diff and the list that
     * impression positions index into. Entries other than ChatItem2, such as sections, are allowed
     * and skipped where needed.
     */
    @JvmField var items: MutableList<Any> = mutableListOf()
    /**
     * Set by markScrollToTopIfNearTop, then consumed and cleared by the next setChatItems.
     */
    var shouldScrollToTop: Boolean = false

    /**
     * The context must be a ComponentProvider whose component is the chat screen's, or this
     * throws ClassCastException. Injected fields are filled before any other use.
     */
    init {
        ((context as ComponentProvider).component as ChatViewContract).inject(this)
    }

    companion object {
        /**
         * Sets the empty message for listType 0, 1 or 2; any other value keeps the current text.
         * Only when placeholderView and listState are both given does it choose the empty
         * indicator: the placeholder when sessionManager is enabled, otherwise the text. The text
         * is written to chatView.emptyTextView, but visibility is applied to the emptyTextView
         * argument.
         */
        @JvmStatic fun updateEmptyState(
            chatView: ChatConversationView,
            listView: RecyclerView,
            placeholderView: View?,
            emptyTextView: View?,
            listState: ListState?
        ) {
            when (chatView.listType) {
                0 -> chatView.emptyTextView!!.text = AppTools.getString(R.string.sp_no_chat_history)
                1 -> chatView.emptyTextView!!.text = AppTools.getString(R.string.sp_no_unread_chat)
                2 -> chatView.emptyTextView!!.text = AppTools.getString(R.string.sp_no_unreplied_chat)
            }
            if (placeholderView != null && listState != null) {
                if (chatView.sessionManager!!.isEnabled()) {
                    placeholderView.visibility = if (listState.isEmpty()) View.VISIBLE else View.GONE
                    emptyTextView!!.visibility = View.GONE
                } else {
                    placeholderView.visibility = View.GONE
                    emptyTextView!!.visibility = if (listState.isEmpty()) View.VISIBLE else View.GONE
                }
                // 0 is View.VISIBLE. While the chat list setting is on, the list stays shown even
                // when empty; with the setting off, an empty list is hidden.
                listView.visibility = if (chatView.userConfigStore!!.chatListSetting.get() || !listState.isEmpty()) 0 else View.GONE
            }
        }

        /**
         * Deletion happens only through ChatDeleteConfirmCallback, which receives this view and
         * the item.
         */
        @JvmStatic fun confirmDelete(chatView: ChatConversationView, item: ChatItem2) {
            DialogUtils.createConfirmDialog(chatView.context, null, AppTools.getString(R.string.sp_warn_undone_action),
                AppTools.getString(R.string.sp_label_cancel_capital),
                AppTools.getString(R.string.sp_label_yes_capital), ChatDeleteConfirmCallback(chatView, item), null).show()
        }
    }

    /**
     * Offered for chats with no unread messages; see onItemLongClick.
     */
    @JvmField val unreadMenuItems: Array<CharSequence> = arrayOf(
        AppTools.getString(R.string.sp_label_mark_unread),
        AppTools.getString(R.string.sp_label_delete)
    )
    @JvmField val readMenuItems: Array<CharSequence> = arrayOf(
        AppTools.getString(R.string.sp_label_mark_read),
        AppTools.getString(R.string.sp_label_delete)
    )

    /**
     * data must be a ChatItem2, or the cast throws. isAvatarLive is passed as false, so click data
     * never carries streamer_id, while reportImpressions sets it from livestreamSessionId.
     */
    override fun onItemClick(view: View?, data: Any?, position: Int) {
        val item = data as ChatItem2
        ChatTracker.trackConversationClick(
            pConversationId = item.pChatId,
            streamerId = item.userId,
            unreadCount = item.unreadCount,
            hasPendingOffer = item.offerCount > 0,
            isAvatarLive = false,
            sessionId = item.livestreamSessionId,
            shopId = userInfo!!.shopId,
            tabType = listType
        )
        val holder = activityHolder!!
        val userId = item.userId
        val jumpType: ChatSource = ChatSource.Default
        val intention = ChatIntention(0L, 0, 0L)
        val activity = holder.activity
        val intent = Intent(activity, ChatActivity_::class.java)
        intent.putExtra("intention", intention)
        intent.putExtra("toUserId", userId)
        intent.putExtra("jumpType", jumpType)
        intent.putExtra("entryPoint", 4)
        intent.putExtra("shouldUseFriendUsername", true)
        // A negative request code starts the activity without expecting a result. A non-Activity
        // falls back to startActivity.
        if (activity is Activity) {
            activity.startActivityForResult(intent, -1, null)
        } else {
            activity.startActivity(intent, null)
        }
    }

    override fun onItemLongClick(view: View?, data: Any?) {
        val item = data as ChatItem2
        // Example: unreadCount 3 shows readMenuItems, whose first choice is mark read; unreadCount
        // 0 shows mark unread. Delete is second in both menus.
        if (item.unreadCount > 0) {
            DialogUtils.showListDialog(context, readMenuItems, MarkReadMenuListener(this, item))
        } else {
            DialogUtils.showListDialog(context, unreadMenuItems, MarkUnreadMenuListener(this, item))
        }
    }

    fun hideLoading() {
        val state = loadingState!!
        AppLogger.log("endLoading")
        state.hideLoading()
    }

    val isListEmpty: Boolean get() = adapter!!.isEmpty()

    /**
     * findFirstVisibleItemPosition gives 0 at the very top and -1 when there are no items. Only a
     * first visible row of 1, 2 or 3 arms the scroll, so a user further down keeps their place.
     */
    fun markScrollToTopIfNearTop() {
        val firstVisible = (recyclerView!!.layoutManager as LinearLayoutManager)
            .findFirstVisibleItemPosition()
        if (firstVisible in 1..3) {
            shouldScrollToTop = true
        }
    }

    fun setChatItems(chatItems: List<ChatItem2>) {
        // Filling from an empty snapshot uses a full refresh. Every other update, including one
        // that empties the list, is diffed with move detection on. itemList is set before
        // snapshot() so the diff compares the old snapshot with the new contents.
        if (items.isEmpty() && chatItems.isNotEmpty()) {
            adapter!!.itemList = chatItems
            adapter!!.notifyDataSetChanged()
        } else {
            adapter!!.itemList = chatItems
            val diffResult = DiffUtil.calculateDiff(
                ConversationDiffCallback(items, adapter!!.snapshot()), true)
            diffResult.dispatchUpdatesTo(adapter!!)
        }
        // The next call diffs against this, and reportImpressions indexes into it.
        items = adapter!!.snapshot()

        if (shouldScrollToTop) {
            shouldScrollToTop = false
            (recyclerView!!.layoutManager as LinearLayoutManager)
                .scrollToPositionWithOffset(0, 0)
        }

        // Report impressions once the new items have been laid out
        recyclerView!!.viewTreeObserver.addOnGlobalLayoutListener(
            object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    // Removing itself first stops the listener from firing on later layouts, so
                    // each setChatItems call reports just once.
                    recyclerView!!.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    reportImpressions()
                }
            })
    }

    /**
     * Adds one entry per visible position that maps to a ChatItem2 in items, skipping out-of-range
     * positions and other rows. The event is sent even when nothing qualifies, with an empty
     * viewed_objects array.
     */
    fun reportImpressions() {
        val impressionPositions = recyclerView!!.getImpressionPosition()
        val viewedObjects = JsonArray()
        for (position in impressionPositions) {
            if (position < 0 || position >= items.size) continue
            val item = items[position]
            if (item !is ChatItem2) continue

            val itemJsons = JsonObject()
            itemJsons.addProperty("conversation_id", item.pChatId)
            itemJsons.addProperty("unread_count", item.unreadCount)
            itemJsons.addProperty("has_pending_offer", item.offerCount > 0)
            itemJsons.addProperty("is_avatar_live", item.livestreamSessionId != null)
            if (item.livestreamSessionId != null) {
                itemJsons.addProperty("streamer_id", item.userId)
            }
            itemJsons.addProperty("is_read", item.unreadCount == 0)
            itemJsons.addProperty("shopid", userInfo!!.shopId)
            itemJsons.addProperty("ls_session_id", item.livestreamSessionId)
            itemJsons.addProperty("tab_name", ChatTracker.tabNameOf(listType))
            viewedObjects.add(itemJsons)
        }

        val viewedObjectsJson = viewedObjects
        val payload = JsonObject()
        payload.add("viewed_objects", viewedObjectsJson)
        // mask 2 sets neither bit 4 nor bit 8 in sendChatEvent, so the label and the payload are
        // both sent.
        ChatTracker.sendChatEvent(
            pChatEvent = "impression",
            pSubPageSection = null,
            pLabel = "chat_conversation",
            data = payload,
            mask = 2
        )
    }

    /**
     * Chat rows match by pChatId and sections by id, and pairs of different kinds never match.
     * Matching sections always count as unchanged, while chat rows compare with ==, so any field
     * change rebinds the row.
     */
    class ConversationDiffCallback(
        val oldItems: List<Any>,
        val newItems: List<Any>
    ) : DiffUtil.Callback() {

        override fun getOldListSize(): Int = oldItems.size

        override fun getNewListSize(): Int = newItems.size

        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            val oldItem = oldItems[oldItemPosition]
            val newItem = newItems[newItemPosition]

            return when {
                oldItem is ChatItem2 && newItem is ChatItem2 -> {
                    oldItem.pChatId == newItem.pChatId
                }
                oldItem is SectionedListAdapter.Section && newItem is SectionedListAdapter.Section -> {
                    oldItem.id == newItem.id
                }
                else -> false
            }
        }

        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            val oldItem = oldItems[oldItemPosition]
            val newItem = newItems[newItemPosition]

            return when {
                oldItem is ChatItem2 && newItem is ChatItem2 -> {
                    oldItem == newItem
                }
                oldItem is SectionedListAdapter.Section && newItem is SectionedListAdapter.Section -> {
                    true
                }
                else -> false
            }
        }
    }

    inner class ConversationAdapter(
        scamAlertViewProvider: ScamAlertViewProvider?
    ) : SectionedListAdapter<ChatItem2>() {

        /**
         * Every row reports -1 here; the per-row id comes from getStableId, which uses pChatId.
         */
        override fun getItemId(position: Int): Long = -1L

        override fun getStableId(position: Int): Long = itemList[position].pChatId

        /**
         * onFinishInflate is normally run by a layout inflater. Here it is called directly on a
         * view built with its constructor, after navigator and shopInfo are set.
         */
        override fun createItemView(group: ViewGroup): View {
            val context = group.context
            val tabType = listType
            val itemView = ChatItemView(context, false, tabType)
            itemView.navigator = activityHolder
            itemView.shopInfo = userInfo
            itemView.onFinishInflate()
            return itemView
        }
    }
}
