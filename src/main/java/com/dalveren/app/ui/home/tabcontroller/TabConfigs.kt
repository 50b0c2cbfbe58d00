package com.dalveren.app.ui.home.tabcontroller

import com.dalveren.app.ui.home.HomeNavData
import com.dalveren.app.ui.home.tabcontroller.components.HomeTabItem
import com.dalveren.app.ui.home.tabcontroller.components.feed.FeedTabViewData
import com.dalveren.app.ui.home.tabcontroller.components.native_home.NativeHomeTabViewData
import com.dalveren.app.ui.home.tabcontroller.components.notification.NotificationTabViewData
import com.dalveren.app.ui.home.tabcontroller.components.rn.RnTabViewData

/**
 * The home screen's tabs, in bar order: home, mall, the middle tab, notifications and me. The
 * middle tab is the video tab where it is enabled, else the live tab, else the feed. The React
 * tabs start with the tab props ("is_tab": true); the notification tab lists the action box's
 * main folder.
 */
class TabConfigs(
    val isVideoTabEnabled: Boolean = TabControllerFlags.isX86Device,
    val isLiveTabEnabled: Boolean = TabControllerFlags.isLocaleGated
) {

    val tabViewDataList: List<HomeTabItem> = run {
        val props = TabControllerFlags.defaultTabExtras.toString()
        listOf(
            NativeHomeTabViewData("home", HomeNavData.HOME),
            RnTabViewData("mall", "@shopee-rn/mall/MALL_PAGE", props, HomeNavData.MALL),
            when {
                isVideoTabEnabled -> RnTabViewData("video", "@shopee-rn/lucky-video/HOME", props, HomeNavData.VIDEO)
                isLiveTabEnabled -> RnTabViewData("live_streaming", "@shopee-rn/livestreaming/HOME", props, HomeNavData.LIVE)
                else -> FeedTabViewData("feed", "@shopee-rn/feed/HOME", props, HomeNavData.FEED)
            },
            NotificationTabViewData("notification", HomeNavData.NOTIFICATION),
            RnTabViewData("me", "@shopee-rn/me/ME_PAGE", props, HomeNavData.ME)
        )
    }
}
