/*
 * Hosts one chat bubble: a content view inside contentContainer, the bubble color, the time and
 * send-status icons, and a timed reply-jump highlight. setContent should run before bind, since
 * bind reads color and highlight info from the content and then binds it with the same message.
 * The tinted background is rebuilt only when the color differs from the cached backgroundColor. A
 * reply-focused bind posts clearHighlightRunnable one second later, while detaching sends the
 * clear event directly.
 */
package com.dalveren.app.ui.chat.cell

import com.dalveren.app.apm.network.tcp.AppUtil.isMessageClickable
import android.content.Context
import android.text.TextUtils
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.graphics.drawable.DrawableCompat
import com.ixtefen.android.appkit.eventbus.EventBus
import com.ixtefen.android.appkit.eventbus.EventBusMessage
import com.ixtefen.android.appkit.tools.AppTools
import com.ixtefen.android.appkit.tools.helper.IdHelper
import com.dalveren.app.apm.network.tcp.AppUtil
import com.dalveren.app.data.viewmodel.chat.ChatMessage
import com.dalveren.app.ui.base.BaseCell2
import com.dalveren.app.ui.base.ChatItemStyled
import com.dalveren.app.ui.base.ContentColorable
import com.dalveren.app.ui.chat.ChatViewContract
import com.dalveren.app.ui.chat2.ChatContentContainer
import com.dalveren.app.ui.chat2.ChatListState
import com.dalveren.app.ui.chat2.utils.ChatThumbnailSizes
import com.dalveren.app.ui.common.ActionBarIconView
import com.dalveren.app.util.ComponentProvider
import com.dalveren.app.util.ViewHelper
import com.dalveren.es.R
import javax.inject.Inject

open class ChatCellHost(context: Context) : ConstraintLayout(context), BaseCell2<ChatMessage>, ChatBubbleContent {
    /**
     * Posted only by bind and removed on every bind, so at most one is pending per cell.
     */
    val clearHighlightRunnable: Runnable = ChatRefreshTask(this)

    lateinit var bubbleBackground: ActionBarIconView
    lateinit var contentContainer: ChatContentContainer
    lateinit var timeText: TextView
    lateinit var sentIcon: ImageView
    lateinit var failedIcon: ImageView
    @Inject
    lateinit var chatItemConfig: ChatListState

    private var content: View? = null
    private var message: ChatMessage? = null

    init {
        ((context as ComponentProvider).component as ChatViewContract).inject(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        if (message?.isHighlightReplyFocusedMessage == true) {
            clearReplyHighlight()
        }
    }

    /**
     * Returning true takes touches from the children, so the content gets none while the message
     * is not clickable.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        return !chatItemConfig.isMessageClickable(message) || super.onInterceptTouchEvent(ev)
    }

    fun setContent(view: View?) {
        content = view
        if (view != null) {
            // The view's own layout params win; wrap-content FrameLayout params are used only when
            // it has none.
            val lParams = view.layoutParams ?: FrameLayout.LayoutParams(
                    ConstraintLayout.LayoutParams.WRAP_CONTENT,
                    ConstraintLayout.LayoutParams.WRAP_CONTENT
            )
            // No earlier child is removed, so a second call adds a second view; a null view only
            // clears the field.
            contentContainer.addView(content, lParams)
            ViewHelper.setBackgroundRes(contentContainer, R.drawable.com_ixtefen_shopee_bg_msg_sent_new)
            if (view is View.OnLongClickListener) {
                val longClickListener = view
                contentContainer.setOnLongClickListener(longClickListener)
            }
        }
    }

    override fun setContentBackground(@ColorRes color: Int) {
        setContentBackgroundColor(AppTools.getResourceColor(color))
    }

    /**
     * Last applied color. Starting at 0 means a first request for color 0, fully transparent,
     * returns early and keeps the current background.
     */
    private var backgroundColor: Int = DEFAULT_VALUE

    override fun setContentBackgroundColor(color: Int) {
        if (color == backgroundColor) {
            return
        }

        backgroundColor = color

        // mutate gives this bubble its own drawable state, so the tint does not reach other
        // drawables loaded from the same resource.
        val drawable = AppTools.getResourceDrawable(
            R.drawable.com_ixtefen_shopee_bg_msg_sent_new
        ).mutate().let {
            DrawableCompat.wrap(it)
        }

        DrawableCompat.setTint(drawable, color)

        ViewHelper.setBackgroundDrawable(contentContainer, drawable)
        bubbleBackground.setColor(color)
    }

    override fun bind(data: ChatMessage) {
        message = data

        val container = contentContainer
        val config = chatItemConfig
        container.pendingMessage = data
        container.hasUnread = config.hasUnread
        container.hasMentions = config.hasMentions

        val (minWidth, maxWidth) = ChatThumbnailSizes.getBubbleSize(data.type)
        contentContainer.minimumWidth = minWidth
        contentContainer.maximumWidth = maxWidth

        val chatItemStyled = (content as? ChatItemStyled)?.getColorInfo()
        // Colors from the content's ChatItemStyled win. Example: a search-focused message whose
        // content has no color info gets chat_search_specific_local_bubble_color.
        val chatSearchSpecificLocalBubbleHighLightColorId = chatItemStyled?.highlightColorRes ?: R.color.chat_search_specific_local_bubble_color
        val chatSearchSpecificLocalBubbleColorId = chatItemStyled?.normalColorRes ?: R.color.complement
        if (data.isHighlightFocusedMessage) {
            setContentBackground(chatSearchSpecificLocalBubbleHighLightColorId)
        } else {
            setContentBackground(chatSearchSpecificLocalBubbleColorId)
        }

        if (data.isHighlightReplyFocusedMessage) {
            // Removing first keeps one pending task; rebinding a reply-focused message half a
            // second later restarts the full second.
            removeCallbacks(clearHighlightRunnable)
            postDelayed(clearHighlightRunnable, 1000L)
        } else {
            removeCallbacks(clearHighlightRunnable)
        }

        // Example: status 4 shows the time and the failed icon, status 5 the pending label and no
        // icon, and status 3 falls to else and shows nothing.
        when (data.sendStatus) {
            0 -> {
                timeText.text = IdHelper.formatTime(data.time, "ES")

                // A censored message shows the failed icon even with status 0.
                if (data.isBlacklistCensored) {
                    sentIcon.visibility = View.GONE
                    failedIcon.visibility = View.VISIBLE
                } else {
                    sentIcon.visibility = View.VISIBLE
                    failedIcon.visibility = View.GONE
                }
            }
            2, 4, 7, 8 -> {
                timeText.text = IdHelper.formatTime(data.time, "ES")
                sentIcon.visibility = View.GONE
                failedIcon.visibility = View.VISIBLE
            }
            1, 5, 6 -> {
                timeText.setText(R.string.sp_send_pending)
                sentIcon.visibility = View.GONE
                failedIcon.visibility = View.GONE
            }
            else -> {
                timeText.text = ""
                sentIcon.visibility = View.GONE
                failedIcon.visibility = View.GONE
            }
        }
        (content as? BaseCell2<ChatMessage>)?.bind(data)

        // Highlight the search keyword inside the content text
        (content as? ChatItemStyled)?.let { chatItemOrderDetail ->
            val highlightResult = chatItemOrderDetail.getHighlightInfo(data)
            val highlightInfo = data.highlightInfo
            // Runs after the content's bind, so the highlighted text replaces what bind just set;
            // it needs highlight info from both content and message and a non-empty keyword.
            if (highlightResult != null && highlightInfo != null && !TextUtils.isEmpty(highlightInfo.keyword)) {
                val textView = highlightResult.textView
                val keywordHighlighted = AppUtil.highlightText(textView.text, highlightInfo.keyword, AppTools.getResourceColor(R.color.chat_search_specific_highlight_color), highlightResult.highlightStyle)
                textView.text = keywordHighlighted
            }
        } ?: (content as? ContentColorable)?.setContentColor(
            if (message!!.isHighlightReplyFocusedMessage) {
                // Reached only when content is not ChatItemStyled, since the let above ends in an
                // if without else and yields Unit, never null. message was set at the start of
                // bind. Alpha 0x77 is 119 of 255, about 47 percent.
                0x77000000 // semi-transparent black overlay
            } else null
        )
    }

    fun clearReplyHighlight() {
        // The event goes out only for a reply-focused message, on the network bus with an empty
        // message.
        if (message?.isHighlightReplyFocusedMessage == true) {
            EventBus.sendEvent("CLEAR_REPLY_JUMP_HIGHLIGHT", EventBusMessage(), EventBus.Bus.NETWORK_BUS)
        }
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
