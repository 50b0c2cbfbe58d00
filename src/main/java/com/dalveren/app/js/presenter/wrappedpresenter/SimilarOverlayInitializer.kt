/*
 * Callback object that shows the similar overlay for the event's view. It hides views shown
 * before, wires click handlers on the overlay and its button, makes both visible and records them
 * on the presenter.
 */
package com.dalveren.app.js.presenter.wrappedpresenter

import android.content.Context
import android.view.View
import com.tmall.wireless.vaf.virtualview.event.EventData

class SimilarOverlayInitializer(private val eventData: EventData, val presenter: DailyDiscoverJsPresenter) : (Context) -> Unit {
    override fun invoke(context: Context) {
        DailyDiscoverJsPresenter.hideViews(presenter)

        val similarOverlay = eventData.mVB.findViewBaseByName("dd_similar_overlay")
        val buttonSimilar = similarOverlay.findViewBaseByName("button_similar")

        similarOverlay.nativeView.setOnClickListener(WrappedPresenterClickListener(this))
        buttonSimilar.nativeView.setOnClickListener(SimilarButtonClickListener(this, buttonSimilar))

        // Visibility is set on both the virtual view and its native view.
        buttonSimilar.setVisibility(1)
        buttonSimilar.nativeView?.visibility = View.VISIBLE

        similarOverlay.setVisibility(1)
        similarOverlay.nativeView?.visibility = View.VISIBLE
        similarOverlay.nativeView?.requestLayout()
        presenter.headerView = similarOverlay
        presenter.tabView = buttonSimilar
    }
}
