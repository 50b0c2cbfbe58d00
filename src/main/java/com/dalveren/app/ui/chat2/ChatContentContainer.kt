/*
 * A layout that holds one chat message's content, caps its measured size at an optional maximum
 * width and height, and opens a context menu on long press. Construction injects dependencies
 * through the hosting context. The long-click handler reads pendingMessage, isSender and
 * isUnknownQrcode as they stand when the press happens.
 */
package com.dalveren.app.ui.chat2

import android.content.Context
import android.util.AttributeSet
import android.view.HapticFeedbackConstants
import com.dalveren.app.data.viewmodel.chat.ChatMessage
import com.dalveren.app.ui.chat2.contextmenu.ChatContextMenu
import com.dalveren.app.ui.chat2.contextmenu.ChatContextMenuConfig
import com.dalveren.app.ui.common.BaseLayout
import com.dalveren.app.util.ComponentProvider

class ChatContentContainer constructor(
    context: Context,
    attrs: AttributeSet?
) : BaseLayout(context, attrs) {
    lateinit var contextMenu: ChatContextMenu
    /**
     * This is the message the long-press menu acts on; while it is null, a long press shows
     * nothing.
     */
    var pendingMessage: ChatMessage? = null
    var isSender: Boolean = false
    var isUnknownQrcode: Boolean = false
    /** The bound conversation's unread and mention state, as the bubble last set it. */
    var hasUnread: Boolean = false
    var hasMentions: Boolean = false

    /**
     * Zero means no cap. A new layout pass is requested only when the value actually changes.
     */
    var maximumWidth: Int = 0
        set(value) {
            if (field != value) {
                field = value
                requestLayout()
            }
        }

    var maximumHeight: Int = 0
        set(value) {
            if (field != value) {
                field = value
                requestLayout()
            }
        }

    init {
        // Throws ClassCastException if the context is not a ComponentProvider or its component is
        // not an Injector.
        val injector = (context as ComponentProvider).component as Injector
        injector.inject(this)

        setOnLongClickListener {
            pendingMessage?.apply {
                // Tracking
                ChatTracker.trackPage(
                    "action_message_hold",
                    targetType = "message_bubble",
                    data = ChatTracker.buildMessageDataWithSender(this)
                )

                performHapticFeedback(HapticFeedbackConstants.LONG_PRESS)
                val cfg = ChatContextMenuConfig()
                cfg.isSender = this@ChatContentContainer.isSender
                cfg.isUnknownQrcode = this@ChatContentContainer.isUnknownQrcode
                contextMenu.show(this@ChatContentContainer, this, cfg)
            }
            // Returning true consumes the long press even when no message is bound.
            true
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var spec1 = widthMeasureSpec
        val width = MeasureSpec.getSize(spec1)
        // The cap applies only when it is positive and smaller than the offered size, and it keeps
        // the parent's mode. For example, maximumWidth 600 with an AT_MOST 1080 spec becomes
        // AT_MOST 600, while a cap of 1200 or 0 leaves the spec unchanged.
        if (maximumWidth in 1 until width) {
            spec1 = MeasureSpec.makeMeasureSpec(maximumWidth, MeasureSpec.getMode(spec1))
        }
        var spec2 = heightMeasureSpec
        val height = MeasureSpec.getSize(spec2)
        if (maximumHeight in 1 until height) {
            spec2 = MeasureSpec.makeMeasureSpec(maximumHeight, MeasureSpec.getMode(spec2))
        }
        super.onMeasure(spec1, spec2)
    }

    /**
     * Skips the superclass call when the value is unchanged.
     */
    override fun setMinimumHeight(value: Int) {
        if (minimumHeight != value) {
            super.setMinimumHeight(value)
        }
    }

    override fun setMinimumWidth(value: Int) {
        if (minimumWidth != value) {
            super.setMinimumWidth(value)
        }
    }

    interface Injector {
        fun inject(container: ChatContentContainer)
    }
}
