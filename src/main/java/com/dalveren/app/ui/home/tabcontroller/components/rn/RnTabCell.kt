package com.dalveren.app.ui.home.tabcontroller.components.rn

import com.ixtefen.android.uikit.tab.cell.TabContentView
import com.dalveren.app.ui.base.BaseActivity2
import com.dalveren.app.ui.home.tabcontroller.components.TabCell

/**
 * A tab showing a React Native module (mall, live, video, me).
 */
class RnTabCell(activity: BaseActivity2, tabViewData: RnTabViewData) : TabCell<RnTabViewData>(activity, tabViewData) {

    override fun createTabView(): TabContentView =
        ReactTabContentView(activity, tabViewData.moduleName, tabViewData.props)
}
