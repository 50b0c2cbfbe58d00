package com.dalveren.app.ui.home.tabcontroller.components.feed

import com.ixtefen.android.uikit.tab.cell.TabContentView
import com.dalveren.app.ui.base.BaseActivity2
import com.dalveren.app.ui.home.tabcontroller.components.TabCell
import com.dalveren.app.ui.home.tabcontroller.components.rn.ReactTabContentView

/**
 * The feed tab: the feed's React Native module.
 */
class FeedTabCell(activity: BaseActivity2, tabViewData: FeedTabViewData) : TabCell<FeedTabViewData>(activity, tabViewData) {

    override fun createTabView(): TabContentView =
        ReactTabContentView(activity, tabViewData.moduleName, tabViewData.props)
}
