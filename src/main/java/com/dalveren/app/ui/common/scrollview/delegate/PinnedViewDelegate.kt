package com.dalveren.app.ui.common.scrollview.delegate

import android.view.View
import android.widget.ScrollView
import com.dalveren.app.ui.common.scrollview.ObservableScrollView

/**
 * Keeps the views its provider names within the visible part of the scroll view: a pinned view
 * that would scroll out of sight stays at the edge it would leave by, and goes back to its own
 * place once that is in sight again.
 */
class PinnedViewDelegate(
    private val scrollView: ObservableScrollView,
    private val provider: ViewProvider
) : ScrollChangedListener {

    /** Names the views to pin in the given scroll view. */
    interface ViewProvider {
        fun getPinnedViews(view: ScrollView?): List<View>
    }

    init {
        scrollView.scrollChangedListeners.add(this)
        // A new size or content moves the edges too.
        scrollView.addOnLayoutChangeListener { _, _, _, _, _, _, _, _, _ -> pin() }
    }

    fun pin() {
        val top = scrollView.scrollY
        val bottom = top + scrollView.height
        for (view in provider.getPinnedViews(scrollView)) {
            // The view's place in the scroll view's content, without its current shift.
            var place = view.top
            var parent = view.parent
            while (parent is View && parent !== scrollView) {
                place += parent.top
                parent = parent.parent
            }
            val shown = place.coerceAtMost(bottom - view.height).coerceAtLeast(top)
            view.translationY = (shown - place).toFloat()
        }
    }

    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) = pin()
}
