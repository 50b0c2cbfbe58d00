package com.dalveren.app.ui.subaccount.ui.chatroom.tobuyer

import android.annotation.SuppressLint
import android.content.Context
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dalveren.app.data.viewmodel.chat.ChatMessage
import com.dalveren.app.ui.chat.ChatComponent
import com.dalveren.app.util.ActivityUtil
import com.dalveren.app.util.ComponentProvider
import javax.inject.Inject

/**
 * The earlier messages of a sub-account's buyer chat that the history page was opened with, drawn
 * by the buyer chat's cells: [ChatHistoryPresenter] loads [messageIds] of the chat whose biz id is
 * [chatType] and hands the rows to [adapter]. The context must be a ComponentProvider with a
 * ChatComponent. Built in code, so its owner calls onFinishInflate once to fill it.
 */
@SuppressLint("ViewConstructor")
open class ChatHistoryView(
    context: Context,
    val chatType: Int,
    val conversationId: Long,
    val messageIds: List<Long>
) : FrameLayout(context), ChatHistoryContract {

    @Inject
    lateinit var mScope: ActivityUtil

    @Inject
    lateinit var mPresenter: ChatHistoryPresenter

    override var cachedList = ArrayList<ChatMessage>()
    override val adapter = ToBuyerChatAdapter(ChatRenderRegistry())
    override val convId: Long
        get() = conversationId

    val listView = RecyclerView(context)

    init {
        ((context as ComponentProvider).getComponent() as ChatComponent).inject(this)
    }

    /**
     * The screen drives the presenter from here on; the presenter is told the chat's biz id and the
     * ids, then loads them, fetching the ones not stored.
     */
    public override fun onFinishInflate() {
        super.onFinishInflate()
        if (listView.parent == null) {
            listView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, true)
            listView.adapter = adapter
            addView(listView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
            mScope.registerPresenter(mPresenter)
            mPresenter.conversationId = chatType
            mPresenter.messageIds.addAll(messageIds)
            mPresenter.takeView(this)
            mPresenter.loadMessages(mPresenter.hashCode(), true)
        }
    }
}
