package com.dalveren.app.ui.common.scrollview.delegate

/**
 * Told of each scroll of an ObservableScrollView, with the new and old scroll origins.
 */
interface ScrollChangedListener {
    fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int)
}
