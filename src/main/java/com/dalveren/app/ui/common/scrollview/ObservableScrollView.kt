/*
 * A ScrollView that passes window attach, window detach and scroll-position changes on to two
 * public listener lists, which callers fill and empty directly. Each callback walks its list by
 * index, in insertion order.
 */
package com.dalveren.app.ui.common.scrollview

import android.content.Context
import android.util.AttributeSet
import android.widget.ScrollView
import com.dalveren.app.ui.common.scrollview.delegate.AttachDetachWindowListener
import com.dalveren.app.ui.common.scrollview.delegate.ScrollChangedListener
import java.util.LinkedList

open class ObservableScrollView constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int)
    : ScrollView(context, attrs, defStyleAttr) {
    @JvmField
    val scrollChangedListeners = LinkedList<ScrollChangedListener>()
    @JvmField
    val attachDetachWindowListeners = LinkedList<AttachDetachWindowListener>()

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        for (i in 0 until attachDetachWindowListeners.size) {
            attachDetachWindowListeners[i].onAttachedToWindow()
        }
    }

    /**
     * Detach listeners run before super, while the view is still attached. Attach listeners, by
     * contrast, run after super has finished attaching.
     */
    override fun onDetachedFromWindow() {
        for (i in 0 until attachDetachWindowListeners.size) {
            attachDetachWindowListeners[i].onDetachedFromWindow()
        }
        super.onDetachedFromWindow()
    }

    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        super.onScrollChanged(l, t, oldl, oldt)
        // Each listener gets the same new and old offsets that the base class received.
        for (i in 0 until scrollChangedListeners.size) {
            scrollChangedListeners[i].onScrollChanged(l, t, oldl, oldt)
        }
    }
}
