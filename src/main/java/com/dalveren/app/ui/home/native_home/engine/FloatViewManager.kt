package com.dalveren.app.ui.home.native_home.engine

import android.view.View

/** The home page's floating view (the React banner), as its creator built it. */
class FloatViewManager {
    private var floatView: View? = null

    fun setFloatView(view: View?) {
        floatView = view
    }

    fun getFloatView(): View? = floatView
}
