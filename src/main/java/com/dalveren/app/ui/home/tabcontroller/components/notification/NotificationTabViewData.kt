package com.dalveren.app.ui.home.tabcontroller.components.notification

import com.dalveren.app.ui.home.HomeNavData
import com.dalveren.app.ui.home.tabcontroller.components.HomeTabItem

/**
 * The notification tab: the action box folder ([boxType]) its page lists.
 */
class NotificationTabViewData(tabId: String, val boxType: Int, navData: HomeNavData) : HomeTabItem(tabId, navData)
