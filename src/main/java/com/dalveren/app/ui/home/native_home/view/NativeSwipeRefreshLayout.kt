/*
 * Wraps SwipeRefreshLayout so the spinner offset (in dp) and the refreshing flag can be set at any
 * time. Before the first layout they are only stored in the public fields; after it, each setter
 * passes straight through to the base class.
 */
package com.dalveren.app.ui.home.native_home.view

import android.content.Context
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.facebook.react.uimanager.PixelUtil
import com.ixtefen.android.appkit.logging.AppLogger

class NativeSwipeRefreshLayout(context: Context) : SwipeRefreshLayout(context) {
    @JvmField var layoutDone = false
    @JvmField var refreshing = false
    @JvmField var progressOffset = 0f
    @JvmField val offsetRange = 64f

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        try {
            super.onLayout(changed, left, top, right, bottom)
            // Offset and refreshing state set before the first layout are applied here
            if (!layoutDone) {
                layoutDone = true
                setProgressViewOffset(progressOffset)
                setRefreshing(refreshing)
            }
        } catch (ex: Exception) {
            AppLogger.d(ex)
        }
    }

    /**
     * The spinner moves from the offset minus the circle diameter to a point offsetRange dp lower.
     * For example, offset 0 at density 2 with an 80 px circle gives start -80 and end round(128 -
     * 80) = 48 px.
     */
    fun setProgressViewOffset(offset: Float) {
        progressOffset = offset
        if (layoutDone) {
            val orig = progressCircleDiameter
            setProgressViewOffset(
                false,
                Math.round(PixelUtil.toPixelFromDIP(offset)) - orig,
                Math.round(PixelUtil.toPixelFromDIP(offset + offsetRange) - orig)
            )
        }
    }

    override fun setRefreshing(refreshing: Boolean) {
        this.refreshing = refreshing
        if (layoutDone) {
            super.setRefreshing(refreshing)
        }
    }
}
