/*
 * Vertical row that puts a ChatCellHost first and an optional sub-content view below it; bind
 * hands the same message to both, and content and background calls go straight to the host.
 */
package com.dalveren.app.ui.chat.cell

import com.dalveren.app.apm.network.tcp.AppUtil.isMessageClickable
import android.content.Context
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import com.dalveren.app.apm.network.tcp.AppUtil
import com.dalveren.app.data.viewmodel.chat.ChatMessage
import com.dalveren.app.ui.base.BaseCell2
import com.dalveren.app.ui.chat.ChatViewContract
import com.dalveren.app.ui.chat2.ChatListState
import com.dalveren.app.util.ComponentProvider
import javax.inject.Inject

class ChatItemWrapper (context: Context) : LinearLayout(context, null, 0), BaseCell2<Any>, ChatBubbleContent {

    private var subContent: View? = null
    private var message: ChatMessage? = null
    val itemView: ChatCellHost

    @Inject
    lateinit var chatItemConfig: ChatListState

    init {
        ((context as ComponentProvider).component as ChatViewContract).inject(this)
        layoutParams = LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        orientation = VERTICAL
        layoutParams = LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        val cellHost = ChatCellHost_(context)
        // The framework calls onFinishInflate only for views inflated from XML, so it is called
        // here by hand before the host is used.
        cellHost.onFinishInflate()
        itemView = cellHost
        addView(itemView)
    }

    override fun bind(messageData: Any?) {
        // The cast is to a non-null type, so a null or non-ChatMessage argument throws before
        // anything is bound.
        val messageData = messageData as ChatMessage
        message = messageData
        itemView.bind(messageData)
        (subContent as? BaseCell2<Any>)?.bind(messageData)
    }

    /**
     * Same rule as the host: while the message is not clickable, neither the host nor the
     * sub-content gets touches.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        return !chatItemConfig.isMessageClickable(message) || super.onInterceptTouchEvent(ev)
    }

    fun setContent(value: View?) {
        itemView.setContent(value)
    }

    fun setSubContent(value: View?) {
        subContent = value
        // Added after the host, so it sits below it; each call adds another child without removing
        // the last.
        addView(subContent)
    }

    override fun setContentBackground(@ColorRes color: Int) {
        itemView.setContentBackground(color)
    }

    override fun setContentBackgroundColor(@ColorInt color: Int) {
        itemView.setContentBackgroundColor(color)
    }
}
