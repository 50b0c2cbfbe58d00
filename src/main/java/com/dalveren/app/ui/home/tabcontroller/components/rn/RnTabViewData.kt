package com.dalveren.app.ui.home.tabcontroller.components.rn

import com.dalveren.app.ui.home.HomeNavData
import com.dalveren.app.ui.home.tabcontroller.components.HomeTabItem

/**
 * A tab whose page is a React Native module: its name and the JSON props it starts with.
 */
class RnTabViewData(tabId: String, val moduleName: String, val props: String, navData: HomeNavData) :
    HomeTabItem(tabId, navData)
