package com.dalveren.app.data.viewmodel

import com.dalveren.app.data.store.bottomtabbar.BottomTabAnimations.TabAnimation

/**
 * A bottom bar message for the home screen (posted as SHOW_BOTTOM_BAR_MESSAGE_HOME_VIEW): the tab
 * it is for, the animation (tooltip text, pinned image, link) to show on that tab, and whether the
 * me tab shows its badge.
 */
class ToolTipHomeViewItem(
    val tabId: String?,
    val animation: TabAnimation?,
    val isShowMeTabBadge: Boolean = false
)
