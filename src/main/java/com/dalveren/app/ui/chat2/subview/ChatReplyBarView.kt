/*
 * Shows the reply bar and turns its two taps into UI-bus events: a listener with type 0 sits on
 * the close icon and one with type 1 on the whole bar. replyMessage supplies the id and tracking
 * data for those events, and hiding the bar clears both it and quoteMsg.
 */
package com.dalveren.app.ui.chat2.subview

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.ixtefen.android.appkit.eventbus.EventBus
import com.ixtefen.android.appkit.eventbus.EventBusMessage
import com.dalveren.app.data.viewmodel.chat.ChatMessage
import com.dalveren.app.database.orm.bean.DBChatMessage
import com.dalveren.app.ui.chat2.ChatTracker
import com.dalveren.es.R

class ChatReplyBarView : ConstraintLayout {

    var replyMessage: ChatMessage? = null
    var quoteMsg: DBChatMessage? = null

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        inflate(context, R.layout.chat_reply_bar_view, this)

        findViewById<View>(R.id.iv_close).setOnClickListener(ClickListener(0, this))
        setOnClickListener(ClickListener(1, this))
    }

    override fun setVisibility(visibility: Int) {
        super.setVisibility(visibility)
        // Any state other than VISIBLE, including INVISIBLE, drops the held messages, so a bar
        // that is shown again needs them set anew.
        if (visibility != View.VISIBLE) {
            replyMessage = null
            quoteMsg = null
        }
    }

    /**
     * The target is kept as Any and cast back to ChatReplyBarView on each tap; type picks the
     * action, and any other value does nothing.
     */
    class ClickListener(private val type: Int, private val target: Any) : View.OnClickListener {
        override fun onClick(view: View) {
            val busType = EventBus.Bus.UI_BUS
            when (type) {
                0 -> {
                    EventBus.sendEvent("CLOSED_REPLY", null, busType)
                    // 点击回复条上的关闭按钮，埋点事件:click:replied_message_bar_close_button
                    val replyMessage = (target as ChatReplyBarView).replyMessage
                    replyMessage?.let {
                        ChatTracker.trackPage(
                            "click",
                            targetType = "replied_message_bar_close_button",
                            data = ChatTracker.buildMessageDataWithSender(it)
                        )
                    }
                }
                // Tapping the bar asks listeners to jump to the quoted message by its messageId;
                // with no replyMessage set, no event is sent.
                1 ->
                    (target as ChatReplyBarView).replyMessage?.let {
                        EventBus.sendEvent(
                            "REPLY_JUMP_TO_ORIGINAL_MSG",
                            EventBusMessage(it.messageId),
                            busType
                        )
                    }
            }
        }
    }
}
