/*
 * Provides a single drop-down row that inflates its layout into itself, starts with its icon
 * hidden and looks up child views through a per-row cache.
 */
package com.dalveren.app.ui.actionbar

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import com.ixtefen.android.appkit.tools.helper.DimensionHelper
import com.dalveren.app.ui.common.IconImageView_
import com.dalveren.es.R

class ActionDropDownItem(context: Context) : LinearLayout(context, null, 0) {

    val viewCache = HashMap<Int, View?>()

    init {
        View.inflate(context, R.layout.action_drop_down_item_layout, this)
        layoutParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        orientation = HORIZONTAL
        isClickable = true
        setPadding(DimensionHelper.itemPaddingStart, 0, 0, 0)
        (findViewCached(R.id.action_icon) as IconImageView_).visibility = View.GONE
    }

    fun setDividerVisibility(visible: Boolean) {
        setBackgroundResource(if (visible) R.drawable.popup_menu_background_highlight else R.drawable.common_gray_background_highlight)
    }

    fun findViewCached(res: Int): View? {
        // A found view is kept for later lookups; a null result is stored too, but the ?: treats
        // it as missing, so the search runs again next time.
        return viewCache[res] ?: findViewById<View>(res).apply { viewCache[res] = this }
    }
}
