/*
 * Tracks a RecyclerView's scroll state and tells ChatScrollHelper whether the user is dragging.
 */
package com.dalveren.app.domain.data

import androidx.recyclerview.widget.RecyclerView
import com.dalveren.app.ui.chat2.utils.ChatScrollHelper

class ScrollStateListener(val scrollHelper: ChatScrollHelper) : RecyclerView.OnScrollListener() {

    /**
     * Starts idle so that the first drag or settle is accepted.
     */
    var scrollState = RecyclerView.SCROLL_STATE_IDLE

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {

        // Dragging and settling are accepted only straight from idle, so a settle after a drag
        // keeps the state at dragging and leaves the flag set. Only idle resets both. For example,
        // idle to dragging sets true, settling is then ignored, and idle sets false.
        when (newState) {
            RecyclerView.SCROLL_STATE_DRAGGING -> {
                if (scrollState == RecyclerView.SCROLL_STATE_IDLE) {
                    scrollState = newState
                    scrollHelper.setDragging(true)
                }
            }
            RecyclerView.SCROLL_STATE_IDLE -> {
                scrollState = newState
                scrollHelper.setDragging(false)
            }

            RecyclerView.SCROLL_STATE_SETTLING -> {
                if (scrollState == RecyclerView.SCROLL_STATE_IDLE) {
                    scrollState = newState
                    scrollHelper.setDragging(false)
                }
            }

            else -> {
                // not handle
            }
        }
    }
}
