package com.dalveren.app.ui.chat2

import com.dalveren.app.ui.chat2.scroll.ScrollRequest.ScrollAlignment
import com.dalveren.app.ui.common.recyclerview.EndSmoothScroller
import com.dalveren.app.ui.common.recyclerview.StartSmoothScroller

/**
 * Runs later, when posted, and smooth-scrolls to position. Top aligns the item to the list's start
 * and Center to its end. Every ScrollAlignment value must map to a scroller here.
 */
internal class SmoothScrollRunnable(
    private val chatList: BaseChatView,
    private val scrollAlignment: ScrollAlignment,
    private val position: Int,
) : Runnable {
    override fun run() {
        val context = chatList.context
        val scroller = when (scrollAlignment) {
            ScrollAlignment.Top -> {
                StartSmoothScroller(context)
            }
            ScrollAlignment.Center -> {
                EndSmoothScroller(context)
            }
        }
        scroller.targetPosition = position
        chatList.mLayoutManager.startSmoothScroll(scroller)
    }
}
