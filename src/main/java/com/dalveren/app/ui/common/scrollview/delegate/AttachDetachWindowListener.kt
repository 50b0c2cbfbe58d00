package com.dalveren.app.ui.common.scrollview.delegate

/**
 * Told when an ObservableScrollView is attached to and detached from its window.
 */
interface AttachDetachWindowListener {
    fun onAttachedToWindow()

    fun onDetachedFromWindow()
}
