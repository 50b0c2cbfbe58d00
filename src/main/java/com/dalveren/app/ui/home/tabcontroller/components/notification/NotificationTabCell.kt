package com.dalveren.app.ui.home.tabcontroller.components.notification

import com.ixtefen.android.uikit.tab.cell.TabContentView
import com.dalveren.app.ui.actionbox2.view.NotificationTab
import com.dalveren.app.ui.base.BaseActivity2
import com.dalveren.app.ui.home.tabcontroller.components.TabCell

/**
 * The notification tab: the buyer's and the seller's action boxes (NotificationTab).
 */
class NotificationTabCell(activity: BaseActivity2, tabViewData: NotificationTabViewData) :
    TabCell<NotificationTabViewData>(activity, tabViewData) {

    override fun createTabView(): TabContentView = NotificationTab(activity)
}
