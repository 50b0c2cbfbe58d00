package com.dalveren.app.ui.common

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import com.ixtefen.android.uikit.tab.TabView

/**
 * The app's tab view: headers on a white row raised above the pages.
 */
open class MaterialTabView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    TabView(context, attrs) {

    /** The screen's shadow container, which the activity component hands in. */
    @JvmField
    var shadowContainer: ShadowContainer? = null

    init {
        headerFrame.setBackgroundColor(Color.WHITE)
        headerFrame.elevation = 2 * resources.displayMetrics.density
    }
}
