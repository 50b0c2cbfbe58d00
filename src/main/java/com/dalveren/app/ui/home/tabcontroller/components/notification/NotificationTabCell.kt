package com.dalveren.app.ui.home.tabcontroller.components.notification

import com.ixtefen.android.uikit.tab.cell.TabContentView
import com.dalveren.app.ui.actionbox2.ActionBoxViewInflated
import com.dalveren.app.ui.base.BaseActivity2
import com.dalveren.app.ui.home.tabcontroller.components.TabCell

/**
 * The notification tab: the action box's list of the tab's folder.
 */
class NotificationTabCell(activity: BaseActivity2, tabViewData: NotificationTabViewData) :
    TabCell<NotificationTabViewData>(activity, tabViewData) {

    // Built in code, not inflated, so onFinishInflate (which inflates and binds the list) is called
    // by hand.
    override fun createTabView(): TabContentView =
        ActionBoxViewInflated(activity, tabViewData.boxType).also { it.onFinishInflate() }
}
