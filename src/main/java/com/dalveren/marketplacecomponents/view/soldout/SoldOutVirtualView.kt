package com.dalveren.marketplacecomponents.view.soldout

import com.libra.Utils
import com.tmall.wireless.vaf.framework.VafContext
import com.tmall.wireless.vaf.virtualview.core.NativeViewBase
import com.tmall.wireless.vaf.virtualview.core.ViewBase
import com.tmall.wireless.vaf.virtualview.core.ViewCache

/**
 * A virtual view wrapping [SoldOutView].
 *
 * @property text The 'sold out' hint text.
 * @property textColor The text color.
 * @property textSize The text size.
 */
class SoldOutVirtualView(context: VafContext, cache: ViewCache?) : NativeViewBase(context, cache) {

    private val view: SoldOutView = SoldOutView(context.forViewConstruction())

    /**
     * Null means the attribute was never given, so onParseValueFinished leaves the view's current
     * value.
     */
    private var text: String? = null
    private var textColor: Int? = null
    private var textSize: Int? = null

    init {
        // The view is declared above, so it is already built when it becomes the native view.
        __mNative = view
    }

    /**
     * Applies the parsed attribute values to the native view.
     */
    override fun onParseValueFinished() {
        super.onParseValueFinished()
        // Values reach the view only after parsing finishes. Unset ones keep the paint defaults.
        text?.let { view.setText(it) }
        textColor?.let { view.setTextColor(it) }
        textSize?.let { view.setTextSize(it) }
    }

    /**
     * Handles string attribute values; expression values are stored in the view cache.
     */
    override fun setAttribute(id: Int, value: String?): Boolean = when (id) {
        // "text"
        3556653 -> {
            // When Utils.isEL(value) is true, the raw string goes to mViewCache and the text field keeps
            // its previous value.
            val isExpression = Utils.isEL(value)
            if (isExpression) mViewCache.put(this, id, value, 2)
            else if (!isExpression) this@SoldOutVirtualView.text = value
            true
        }
        // "textSize"
        -1003668786 -> {
            // Plain strings are accepted but not stored here. Only the Int overload sets textSize
            // and textColor.
            if (Utils.isEL(value)) mViewCache.put(this, id, value, 0)
            true
        }
        // "textColor"
        -1063571914 -> {
            if (Utils.isEL(value)) mViewCache.put(this, id, value, 0)
            true
        }
        else -> super.setAttribute(id, value)
    }

    /**
     * Similar to [setAttribute], but receives integer values instead of string ones.
     */
    override fun setAttribute(id: Int, value: Int): Boolean = when (id) {
        // "textColor"
        -1063571914 -> {
            textColor = value
            true
        }
        // "textSize"
        -1003668786 -> {
            textSize = value
            true
        }
        else -> super.setAttribute(id, value)
    }

    override fun setBackgroundColor(color: Int) {
        // This goes to the circle paint, not to the native view's background.
        view.setBackgroundColor(color)
    }

    class Builder : ViewBase.IBuilder {
        override fun build(context: VafContext, viewCache: ViewCache): ViewBase =
            SoldOutVirtualView(context, viewCache)
    }
}
