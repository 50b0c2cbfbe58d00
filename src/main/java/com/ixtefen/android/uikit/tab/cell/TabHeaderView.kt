package com.ixtefen.android.uikit.tab.cell

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * The header (title cell) of one tab; TabView marks the selected tab's header as selected.
 */
open class TabHeaderView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    open fun onTabSelected(selected: Boolean) {
        isSelected = selected
    }
}
