package com.dalveren.app.ui.home.handler

import com.dalveren.app.data.viewmodel.ToolTipHomeViewItem
import com.dalveren.app.ui.home.HomeActivity

/**
 * Holds the last bottom bar message received for the video tab.
 */
class PendingTooltipHolder(val homeActivity: HomeActivity) {
    /**
     * Set only for "video" messages and cleared by hideBubble.
     */
    var tooltipItem: ToolTipHomeViewItem? = null
}
