package com.dalveren.sdk.modules.ui.react

import android.view.View

/** A React page made into a view that follows its screen's lifecycle. */
interface ReactViewWrapper {
    fun onResume()

    fun onPause()

    fun getView(): View

    fun onDestroy()

    /** Shown again: the page runs as when its screen resumes. */
    fun onShow() = onResume()

    /** Hidden: the page rests as when its screen pauses. */
    fun onHide() = onPause()
}
