package com.dalveren.app.ui.home.tabcontroller.components.native_home

import com.dalveren.app.ui.home.HomeNavData
import com.dalveren.app.ui.home.tabcontroller.components.HomeTabItem

/**
 * The home tab, whose page is the native home page.
 */
class NativeHomeTabViewData(tabId: String, navData: HomeNavData) : HomeTabItem(tabId, navData)
