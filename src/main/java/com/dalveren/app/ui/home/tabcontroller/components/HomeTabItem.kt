package com.dalveren.app.ui.home.tabcontroller.components

import com.dalveren.app.ui.home.HomeNavData

/**
 * One tab of the home screen: its id ("home", "feed", "me", ...) and its item in the bottom bar.
 * Each kind of tab page keeps its own data in a subclass.
 */
open class HomeTabItem(val tabId: String, val navData: HomeNavData)
