package com.dalveren.app.ui.home.tabcontroller.components.rn

import android.content.Context
import com.ixtefen.android.uikit.tab.cell.TabContentView
import com.dalveren.app.ui.home.react.ReactTabView

/**
 * A tab page holding a React tab: the module starts when the tab first shows, pauses while it is
 * hidden and is unmounted when the tab view goes.
 */
class ReactTabContentView(context: Context, moduleName: String, props: String) : TabContentView(context) {

    val reactTabView = ReactTabView(context, moduleName, props, null)

    init {
        addView(reactTabView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    override fun onShow() {
        reactTabView.resume()
    }

    override fun onHide() {
        reactTabView.pause()
    }

    override fun onDestroy() {
        reactTabView.destroy()
    }
}
