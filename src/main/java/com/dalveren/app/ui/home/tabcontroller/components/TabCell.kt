package com.dalveren.app.ui.home.tabcontroller.components

import android.view.View
import com.ixtefen.android.uikit.tab.cell.TabContentView
import com.ixtefen.android.uikit.tab.cell.TabHeaderView
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.data.store.theme.ActionBarTheme
import com.dalveren.app.ui.base.BaseActivity2
import com.dalveren.app.ui.common.TabCellView

/**
 * One tab of the home screen as the tab view shows it: its header [cell] and its page [tabView],
 * each made on first use from [tabViewData]. Each kind of tab page makes its own page.
 */
abstract class TabCell<T : HomeTabItem>(val activity: BaseActivity2, val tabViewData: T) {

    val cell: Lazy<TabHeaderView> = lazy { createTabCell() }

    val tabView: Lazy<TabContentView> = lazy { createTabView() }

    /** The header: the tab's title from its bottom bar item. */
    open fun createTabCell(): TabHeaderView = TabCellView(activity).apply {
        setTitle(tabViewData.navData.titleRes)
    }

    abstract fun createTabView(): TabContentView

    /**
     * Sets the screen's action bar up for this tab when it is selected: shown, with the tab's
     * title. Pages that draw their own top bar hide it instead.
     */
    open fun updateActionBar() {
        activity.actionBarLayout?.visibility = View.VISIBLE
        activity.actionBarDelegate?.setTitle(activity.getString(tabViewData.navData.titleRes))
    }

    /** The action bar's look that the last campaign set (the home's default until one is set). */
    fun getTheme(): ActionBarTheme = ShopeeApplication.get().component.themeStore().actionBarTheme
}
