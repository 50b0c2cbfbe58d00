/*
 * Vertical container for a remote message, with a chat bubble first and an optional sub-content
 * view below it. Content, background colour and bind calls go on to the bubble, and bind also
 * binds the sub-content when it is a cell. Like the bubble, it intercepts touches for messages
 * that the injected list state marks as not clickable.
 */
package com.dalveren.app.ui.chat.cell

import com.dalveren.app.apm.network.tcp.AppUtil.isMessageClickable
import android.content.Context
import android.view.MotionEvent
import android.view.View
import android.widget.LinearLayout
import com.dalveren.app.apm.network.tcp.AppUtil
import com.dalveren.app.data.viewmodel.chat.ChatMessage
import com.dalveren.app.ui.base.BaseCell2
import com.dalveren.app.ui.chat.ChatComponent
import com.dalveren.app.ui.chat2.ChatListState
import com.dalveren.app.util.ComponentProvider

class ChatRemoteItemContainer(context: Context) : LinearLayout(context), BaseCell2<Any?>, ChatBubbleContent {

    private var message: ChatMessage? = null
    private val remoteItemView: ChatBubbleView
    private var subContent: View? = null
    lateinit var chatItemConfig: ChatListState

    fun setContent(view: View?) {
        remoteItemView.setContent(view)
    }

    override fun setContentBackground(color: Int) {
        remoteItemView.setContentBackground(color)
    }

    override fun setContentBackgroundColor(color: Int) {
        remoteItemView.setContentBackgroundColor(color)
    }

    /**
     * Each call appends the view after the bubble, so it lays out below it. The field keeps only
     * the latest view, and that is the one bind reaches.
     */
    fun setSubContent(view: View?) {
        subContent = view
        addView(subContent)
    }

    /**
     * Throws if data is null or is not a ChatMessage. The bubble binds before the sub-content.
     */
    override fun bind(data: Any?) {
        message = data as ChatMessage
        remoteItemView.bind(data)
        if (subContent is BaseCell2<*>) {
            (subContent as BaseCell2<Any?>).bind(data)
        }
    }

    override fun onInterceptTouchEvent(ev: MotionEvent) : Boolean {
        return if (!chatItemConfig.isMessageClickable(message)) {
            // 不能点击的消息属性会拦击touch事件，防止被underlying的item响应
            true
        } else {
            super.onInterceptTouchEvent(ev)
        }
    }

    /**
     * The bubble is created and added here, so it is always the first child and any sub-content
     * stacks after it.
     */
    init {
        ((context as ComponentProvider).component as ChatComponent).injectChatRemoteItemContainer(this)
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        orientation = LinearLayout.VERTICAL
        layoutParams = LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.WRAP_CONTENT
        )
        remoteItemView = ChatRemoteView_(context).apply { onFinishInflate() }
        addView(remoteItemView)
    }
}
