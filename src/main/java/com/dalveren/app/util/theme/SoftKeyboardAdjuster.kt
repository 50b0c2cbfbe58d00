/*
 * Resizes rootChild to the window's visible display frame on every global layout of rootLayout,
 * starting at construction. Height is the frame height plus the status bar height, where the
 * status bar height is the larger of the frame top and the theme's value. If that sum exceeds
 * rootLayout's measured height, the frame height alone is used.
 */
package com.dalveren.app.util.theme

import android.content.Context
import android.graphics.Rect
import android.view.View
import android.view.ViewTreeObserver
import kotlin.math.max

class SoftKeyboardAdjuster(
    private val context: Context,
    private val rootLayout: View,
    private val rootChild: View
) {
    private var observer: ViewTreeObserver? = null
    private var lastHeight: Int = 0
    private var keyboardVisible = -1
    private val visibleFrame = Rect()
    private val layoutListener = ViewTreeObserver.OnGlobalLayoutListener {
        rootLayout.getWindowVisibleDisplayFrame(visibleFrame)

        val statusBarHeight = max(
            visibleFrame.top,
            ThemeManager.getInstance().getStatusBarHeight(context)
        )

        var height = visibleFrame.height() + statusBarHeight

        // Example: a frame from 80 to 2000 with a status bar of 80 gives 2000, which exceeds a
        // measured height of 1200, so the flag is 1 and height becomes 1920.
        keyboardVisible = if (height > rootLayout.measuredHeight) 1 else 0
        if (keyboardVisible == 1) {
            height = visibleFrame.height()
        }
        // Skipping an unchanged height keeps requestLayout from retriggering this listener on
        // every pass.
        if (height != lastHeight) {
            rootChild.layoutParams.height = height
            rootChild.layout(
                visibleFrame.left,
                visibleFrame.top - statusBarHeight,
                visibleFrame.right,
                visibleFrame.bottom
            )
            rootChild.requestLayout()
            lastHeight = height
        }
    }

    init {
        observer = rootLayout.viewTreeObserver
        observer?.addOnGlobalLayoutListener(layoutListener)
    }
}
