package com.dalveren.app.ui.home.tabcontroller.components.notification

import com.dalveren.app.ui.home.HomeNavData
import com.dalveren.app.ui.home.tabcontroller.components.HomeTabItem

/**
 * The notification tab (its page is NotificationTab).
 */
class NotificationTabViewData(tabId: String, navData: HomeNavData) : HomeTabItem(tabId, navData)
