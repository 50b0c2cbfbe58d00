package com.ixtefen.android.uikit.tab.cell

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * The page of one tab. TabView calls [onShow] when the tab becomes the selected one and [onHide]
 * when another tab is selected, and passes its own attach, detach and destroy on.
 */
open class TabContentView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    open fun onShow() {}

    open fun onHide() {}

    open fun onAttach() {}

    open fun onDetach() {}

    open fun onDestroy() {}
}
