package com.dalveren.app.ui.home.tabcontroller.components.native_home

import android.view.View
import com.ixtefen.android.uikit.tab.cell.TabContentView
import com.dalveren.app.ui.base.BaseActivity2
import com.dalveren.app.ui.home.HomeComponent
import com.dalveren.app.ui.home.native_home.NativeHomeView
import com.dalveren.app.ui.home.tabcontroller.components.TabCell
import com.dalveren.app.util.ComponentProvider

/**
 * The home tab: the native home page, told when the tab shows and hides. The page draws its own
 * search bar, so the screen's action bar is hidden while it shows.
 */
class NativeHomeTabCell(activity: BaseActivity2, tabViewData: NativeHomeTabViewData) :
    TabCell<NativeHomeTabViewData>(activity, tabViewData) {

    override fun createTabView(): TabContentView {
        val nativeHome = NativeHomeView(activity)
        // The home screen's component gives the page its tracker and lifecycle binder.
        ((activity as ComponentProvider).component as HomeComponent).injectNativeHome(nativeHome)
        return object : TabContentView(activity) {
            init {
                addView(nativeHome, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
            }

            override fun onShow() {
                nativeHome.onHomeTabVisibilityChanged(true)
            }

            override fun onHide() {
                nativeHome.onHomeTabVisibilityChanged(false)
            }
        }
    }

    override fun updateActionBar() {
        activity.actionBarLayout?.visibility = View.GONE
    }
}
