/*
 * Reruns offer impression tracking each time the list stops scrolling.
 */
package com.dalveren.app.ui.subaccount.ui.chatroom.offer

import androidx.recyclerview.widget.RecyclerView

class OfferScrollListener(val offerList: OfferListLayout) : RecyclerView.OnScrollListener() {
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)
        // Only the idle state triggers it, so tracking runs once per drag or fling, not on every
        // scroll step.
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            offerList.showEmpty()
        }
    }
}
