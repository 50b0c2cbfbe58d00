/*
 * Home tab item pairing a tab id and nav data with the web tab's title and URL.
 */
package com.dalveren.app.ui.home.tabcontroller.components.web

import com.dalveren.app.ui.home.HomeNavData
import com.dalveren.app.ui.home.tabcontroller.components.HomeTabItem

class WebTabData(tabId: String, val tabContent: WebTabContent, bottomNavData: HomeNavData) : HomeTabItem(tabId, bottomNavData)
