package com.ixtefen.android.uikit.tab

import android.view.View
import android.widget.FrameLayout

/**
 * The mark under the selected tab's header: made once in the header row's frame, then moved as
 * the selection changes or the pages scroll.
 */
abstract class TabIndicator {

    abstract fun createIndicator(container: FrameLayout): View

    /**
     * Places [indicator] under tab [index]; [padding] is how far in pixels the pages have scrolled
     * past that tab, -1 when the tab was just selected.
     */
    abstract fun updateIndicator(index: Int, indicator: View, container: FrameLayout, padding: Int)
}
