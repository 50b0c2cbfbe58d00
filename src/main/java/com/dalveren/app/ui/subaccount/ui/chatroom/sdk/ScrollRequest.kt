/*
 * Describes how the message list should scroll: not at all, to a message id, or to a message as a
 * pending scroll; each variant says whether to animate.
 */
package com.dalveren.app.ui.subaccount.ui.chatroom.sdk

sealed class ScrollRequest(val smoothScroll: Boolean) {
    enum class ScrollAlignment {
        Top,
        Center
    }

    enum class ScrollStyle {
        FROM_FIRST,
        FROM_LAST,
        NONE
    }

    /**
     * NoScroll always passes false for smoothScroll.
     */
    object NoScroll : ScrollRequest(false)

    class ScrollToMessage(
        val messageId: Long,
        smoothScroll: Boolean,
        val scrollStyle: ScrollStyle,
        val alignment: ScrollAlignment
    ) : ScrollRequest(smoothScroll)

    /** A scroll the list keeps until it next changes. */
    class PendingScroll(
        val messageId: Long,
        smoothScroll: Boolean,
        val scrollStyle: ScrollStyle,
        val alignment: ScrollAlignment
    ) : ScrollRequest(smoothScroll)
}
