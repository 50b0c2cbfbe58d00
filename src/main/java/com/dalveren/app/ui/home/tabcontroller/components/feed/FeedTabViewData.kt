package com.dalveren.app.ui.home.tabcontroller.components.feed

import com.dalveren.app.ui.home.HomeNavData
import com.dalveren.app.ui.home.tabcontroller.components.HomeTabItem

/**
 * The feed tab: the feed's React Native module and the props it starts with. Its presence is what
 * the home presenter checks before refreshing the home data and the follow dot.
 */
class FeedTabViewData(tabId: String, val moduleName: String, val props: String, navData: HomeNavData) :
    HomeTabItem(tabId, navData)
