/*
 * Supplies a web page as a home tab and sets up the shared action bar while the tab is active.
 * createTabView builds a WebTabView from the tab id and the content URL. updateActionBar reads the
 * current theme, applies its type and background URL, sets the title, hides the back button and
 * fills the cart badge. It then submits a GetCartCountAction and lets ThemeManager adjust the bar
 * for the theme type.
 */
package com.dalveren.app.ui.home.tabcontroller.components.web

import com.ixtefen.android.uikit.tab.cell.TabContentView
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.domain.interactor.GetCartCountInteractor
import com.dalveren.app.ui.actionbar.ActionBarDelegate
import com.dalveren.app.ui.base.BaseActivity2
import com.dalveren.app.ui.home.tabcontroller.components.TabCell
import com.dalveren.app.ui.home.web.WebTabView
import com.dalveren.app.util.theme.ThemeManager

class WebTabComponent(activity: BaseActivity2, tabViewData: WebTabData) : TabCell<WebTabData>(activity, tabViewData) {
    override fun createTabView(): TabContentView {
        // The view gets only the tab id and URL; the title is used by updateActionBar.
        return WebTabView(activity, tabViewData.tabId, tabViewData.tabContent.url)
    }

    override fun updateActionBar() {
        val theme = getTheme()
        val themeType = theme.themeType
        val fullStandardBgUrl = theme.fullStandardBgUrl
        val actionView = activity.actionBarDelegate
        val meCounter = ShopeeApplication.get().component.meCounter()
        ShopeeApplication.get().component.userInfo()
        val actionBarCartManager = ShopeeApplication.get().component.chatCountInteractor()
        actionView.setupActionBar(ActionBarDelegate.ActionBarConfig().apply {
            this.themeType = themeType
            this.fullStandardBgUrl = fullStandardBgUrl
        })
        actionView.setTitle(tabViewData.tabContent.title)

        actionView.showBackButton(false)
        // The badge shows whatever cartCount meCounter holds at this moment, because the
        // GetCartCountAction is submitted only on the next line.
        actionView.setBadgeNumber("ACTION_BAR_CART_PRIMARY", meCounter.cartCount)

        actionBarCartManager.submit(GetCartCountInteractor.GetCartCountAction())
        ThemeManager.getInstance().adjustActionBar(activity, actionView, themeType)
    }
}
