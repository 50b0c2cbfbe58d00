/*
 * Holds an activity and web page view, and reads the navigation tab height in pixels once, at
 * construction.
 */
package com.dalveren.app.ui.home.follow.listener

import android.app.Activity
import com.dalveren.app.ui.webview.WebPageView
import com.dalveren.es.R

class NavTabConfig(
    val activity: Activity,
    val webPageView: WebPageView
) {

    val tabViewHeight: Int
            = activity.resources.getDimensionPixelSize(R.dimen.home_navi_tab_view_height)

}
