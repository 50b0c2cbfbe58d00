package com.dalveren.app.ui.subaccount.ui.chatlist

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import com.dalveren.app.activity.ActivityModule
import com.dalveren.app.appuser.AppUserComponent
import com.dalveren.app.data.store.UserBriefStore
import com.dalveren.app.react.ReactApplication
import com.dalveren.app.ui.base.BaseActionActivity
import com.dalveren.app.ui.chat.ChatComponent
import com.dalveren.app.ui.chat.ChatComponentFactory
import com.dalveren.app.ui.subaccount.data.network.SubaccountChatApi
import com.dalveren.app.ui.subaccount.data.network.model.SetDistributionStatusRequest
import com.dalveren.app.ui.subaccount.data.store.ChatConversationStore
import com.dalveren.app.ui.subaccount.data.store.ChatStore
import com.dalveren.app.ui.subaccount.data.store.SAConversationStore
import com.dalveren.app.ui.subaccount.ui.chatlist.model.ChatListItem
import com.dalveren.app.util.ComponentProvider
import com.ixtefen.android.appkit.logging.AppLogger
import com.ixtefen.android.appkit.tools.helper.IdHelper
import org.androidannotations.api.BackgroundExecutor

/**
 * The sub-account's chat list: the agent status header over the filtered conversation lists
 * (all or unread). The header is the screen's own bar.
 */
open class SAChatListActivity : BaseActionActivity(), ComponentProvider, AgentStatusUpdateListener {

    lateinit var component: ChatComponent
    lateinit var api: SubaccountChatApi
    lateinit var statusHeader: StatusHeaderViewImpl
    lateinit var filterHeader: FilterHeaderViewImpl

    public override fun injectComponent(userComponent: AppUserComponent) {
        api = userComponent.getSubaccountApi()
        component = ChatComponentFactory.builder()
            .reactAppComponent(ReactApplication.get().component)
            .activityModule(ActivityModule(this))
            .build()
    }

    override fun getComponent(): Any {
        return component
    }

    override fun hasActionBar(): Boolean = false

    override fun initContentView(savedInstanceState: Bundle?) {
        val content = LinearLayout(this)
        content.orientation = LinearLayout.VERTICAL
        // Both headers are built in code, so onFinishInflate is called by hand.
        statusHeader = StatusHeaderViewImpl(this).apply { onFinishInflate() }
        statusHeader.agentStatusUpdateListener = this
        filterHeader = FilterHeaderViewImpl(this).apply { onFinishInflate() }
        content.addView(statusHeader)
        content.addView(filterHeader, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f))
        setContentLayout(content)
        refreshList()
    }

    /**
     * Fills the list of the selected filter with the stored conversations, then again once the
     * newest ones have come from the server.
     */
    fun refreshList() {
        val listView = filterHeader.chatListViews[filterHeader.selectedFilter] as? SubaccountChatListView ?: return
        val store = SAConversationStore(api)
        BackgroundExecutor.execute {
            val stored = loadChatListItems(store.buyerStore, store.agentStore)
            runOnUiThread { listView.submitList(stored) }
            if (store.requestLatestConversations()) {
                val latest = loadChatListItems(store.buyerStore, store.agentStore)
                runOnUiThread { listView.submitList(latest) }
            }
        }
    }

    /** Asks the server to set the agent's status; the header shows it once the server took it. */
    override fun onStatusChanged(status: String) {
        BackgroundExecutor.execute {
            val taken = try {
                api.setDistributionStatus(SetDistributionStatusRequest(status)).execute().isSuccessful
            } catch (e: Exception) {
                AppLogger.d(e)
                false
            }
            if (taken) {
                runOnUiThread {
                    statusHeader.currentStatus = status
                    statusHeader.statusText.text = status
                    statusHeader.hangupWarning.visibility = if (status == "hang_up") View.VISIBLE else View.GONE
                }
            }
        }
    }

    companion object {
        /**
         * The stored buyer (biz 2) and agent (biz 3) conversations as list rows, newest first;
         * a row is named by the stored brief of the other party.
         */
        @JvmStatic
        fun loadChatListItems(buyerStore: ChatStore, agentStore: ChatConversationStore): List<ChatListItem> {
            val conversations = buyerStore.getConversations() + agentStore.getConversations()
            val briefs = UserBriefStore()
            return conversations.map { conversation ->
                ChatListItem().apply {
                    bizId = conversation.bizId
                    chatId = conversation.conversationId
                    convId = conversation.userId
                    chatTime = conversation.lastMessageTime
                    unreadCount = conversation.unreadCount
                    lastMsgId = IdHelper.formatTime(conversation.lastMessageTime, "ES")
                    name = briefs.getUserBrief(conversation.userId)?.userName
                }
            }.sortedByDescending { it.chatTime }
        }
    }
}
