/*
 * Chat message bubble that holds a content view inside a container, tints the container's
 * background and the tail icon, shows the message time and passes each bind on to the content.
 * bind picks the tint from the content's colour info and the message's highlight flags, binds the
 * content, and then highlights the keyword in the text the content has just set. A delayed task
 * and a bus event tie a reply-jump highlight to the bubble's lifetime. Touch interception blocks
 * messages that the list state marks as not clickable.
 */
package com.dalveren.app.ui.chat.cell

import com.dalveren.app.apm.network.tcp.AppUtil.isMessageClickable
import android.content.Context
import android.text.TextUtils
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.ixtefen.android.appkit.eventbus.EventBus
import com.ixtefen.android.appkit.eventbus.EventBusMessage
import com.ixtefen.android.appkit.tools.AppTools
import com.ixtefen.android.appkit.tools.helper.IdHelper
import com.dalveren.app.apm.network.tcp.AppUtil
import com.dalveren.app.data.viewmodel.chat.ChatMessage
import com.dalveren.app.ui.base.BaseCell2
import com.dalveren.app.ui.base.ChatItemStyled
import com.dalveren.app.ui.base.ContentColorable
import com.dalveren.app.ui.chat.ChatComponent
import com.dalveren.app.ui.chat2.ChatContentContainer
import com.dalveren.app.ui.chat2.ChatListState
import com.dalveren.app.ui.chat2.utils.ChatThumbnailSizes
import com.dalveren.app.ui.common.ActionBarIconView
import com.dalveren.app.util.ComponentProvider
import com.dalveren.app.util.ViewHelper
import com.dalveren.es.R

open class ChatBubbleView(context: Context) : ConstraintLayout(context), BaseCell2<ChatMessage>,
    ChatBubbleContent {

    lateinit var contentContainer: ChatContentContainer
    lateinit var timeView: TextView
    lateinit var bubbleTint: ActionBarIconView
    @JvmField
    protected var content: View? = null
    lateinit var chatItemConfig: ChatListState
    private var contentBackgroundColor = 0

    /**
     * Posted by bind one second after a reply-focused message binds. Every bind cancels any
     * pending run first, so only the timer of the most recently bound message can fire.
     */
    private val clearHighlightTask = ChatBaseRefreshTask(this)
    var message: ChatMessage? = null

    /**
     * These casts throw ClassCastException unless the Context is a ComponentProvider whose
     * component is a ChatComponent.
     */
    init {
        ((context as ComponentProvider).component as ChatComponent).injectChatBubbleView(this)
    }

    /**
     * Adds the view to the content container with its own layout params, or with wrap-content
     * FrameLayout params if it has none, and resets the container to the default received
     * background. If the content view is also a long-click listener, it becomes the container's
     * long-click handler, so a long press anywhere on the bubble reaches it.
     */
    fun setContent(content: View?) {
        this.content = content
        this.content?.also {
            val lp = it.layoutParams ?: FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
            )
            contentContainer.addView(this.content, lp)

            // set default bg
            ViewHelper.setBackgroundResource(contentContainer, R.drawable.com_ixtefen_shopee_bg_msg_received_new)
        }

        if (this.content is View.OnLongClickListener) {
            contentContainer.setOnLongClickListener(this.content as View.OnLongClickListener)
        }
    }

    override fun setContentBackground(color: Int) {
        setContentBackgroundColor(AppTools.getColor(color))
    }

    override fun setContentBackgroundColor(color: Int) {
        // Skips repeat tints, so rebinding with the same resolved colour keeps the current
        // drawable instead of building a new one.
        if (color == contentBackgroundColor) {
            return
        }
        contentBackgroundColor = color
        // mutate() gives this bubble its own drawable state, so tinting it does not recolour other
        // views that load the same resource.
        val background =
            androidx.core.graphics.drawable.DrawableCompat.wrap(AppTools.getDrawable(R.drawable.com_ixtefen_shopee_bg_msg_received_new).mutate())
        androidx.core.graphics.drawable.DrawableCompat.setTint(background, color)
        ViewHelper.setBackgroundDrawable(contentContainer, background)
        bubbleTint.setColor(color)
    }

    override fun bind(data: ChatMessage) {
        message = data

        contentContainer.pendingMessage = data
        contentContainer.hasUnread = chatItemConfig.hasUnread
        contentContainer.hasMentions = chatItemConfig.hasMentions

        // first becomes the container's minimum width and second its maximum, and both depend on
        // the message type.
        val range = ChatThumbnailSizes.getBubbleSize(data.type)
        contentContainer.minimumWidth = range.first
        contentContainer.maximumWidth = range.second

        // These defaults apply when the content has no colour info. A highlight-focused message
        // then uses the highlight colour, and any other message uses the normal one.
        var contentColor = R.color.chat_search_specific_remote_bubble_color
        var bubbleTintColor = R.color.white
        (content as? ChatItemStyled)?.getColorInfo()?.let {
            contentColor = it.highlightColorRes
            bubbleTintColor = it.normalColorRes
        }

        if (data.isHighlightFocusedMessage) {
            setContentBackground(contentColor)
        } else {
            setContentBackground(bubbleTintColor)
        }

        // Cancelling first matters because recycled views are rebound often. Without it, a timer
        // set for an earlier message could fire while the view shows a new one.
        if (data.isHighlightReplyFocusedMessage) {
            removeCallbacks(clearHighlightTask)
            postDelayed(clearHighlightTask, 1000L)
        } else {
            removeCallbacks(clearHighlightTask)
        }

        timeView.text = IdHelper.formatTime(data.time, "ES")

        // The content binds before the keyword highlighting below, so the highlight wraps the text
        // the content has just set for this message.
        val tempContent = content
        if (tempContent is BaseCell2<*>) {
            (tempContent as BaseCell2<ChatMessage>).bind(data)
        }

        val styleContent = content
        if (styleContent is ChatItemStyled) {
            val colorInfo = styleContent.getHighlightInfo(data)
            val highlightInfo = data.getHighlightInfo()
            // Highlighting needs both a target text view from the content and a non-empty keyword
            // on the message; otherwise the text stays as the content bound it.
            if (colorInfo != null && highlightInfo != null) {
                if (!TextUtils.isEmpty(highlightInfo.keyword)) {
                    colorInfo.textView.run {
                        text = AppUtil.highlightText(
                            text,
                            highlightInfo.keyword,
                            AppTools.getColor(R.color.chat_search_specific_highlight_color),
                            colorInfo.highlightStyle
                        )
                    }
                }
            }
        } else if (styleContent is ContentColorable) {
            // Contents that are not styled get a colour overlay only while the message is
            // reply-focused. They get null otherwise, which clears it.
            styleContent.setContentColor(if (data.isHighlightReplyFocusedMessage) 0x77000000 else null)
        }
    }

    /**
     * Posts the clear event only when the current message is reply-focused; otherwise nothing
     * happens.
     */
    fun clearReplyJumpHighlight() {
        message?.takeIf {
            it.isHighlightReplyFocusedMessage
        }?.also {
            EventBus.post(
                "CLEAR_REPLY_JUMP_HIGHLIGHT",
                EventBusMessage(), EventBus.Bus.NETWORK_BUS
            )
        }
    }

    /**
     * message is null before the first bind and is passed to the clickability check as it is.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        return if (!chatItemConfig.isMessageClickable(message)) {
            // 不能点击的消息属性会拦击touch事件，防止被underlying的item响应
            true
        } else {
            super.onInterceptTouchEvent(ev)
        }
    }

    /**
     * When a reply-focused bubble leaves the window, it posts the clear event as well.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        if (message?.isHighlightReplyFocusedMessage == true) {
            clearReplyJumpHighlight()
        }
    }

    companion object {
        const val DEFAULT_FLAG = 0x00000000
    }
}
