package com.dalveren.friendcommon.external.bean

import android.content.Context
import android.view.View
import android.widget.PopupWindow

/**
 * A campaign bubble shown under an anchor view; whoever shows it may listen for its dismissal.
 */
abstract class CampaignWindow(context: Context) : PopupWindow(context) {

    /** Told after the bubble was dismissed. */
    var disMissListener: OnDismissListener? = null

    /** Whether the bubble counts as showing (it may persist this across screens). */
    abstract val isCurrentShowing: Boolean

    abstract fun show(anchor: View?)
}
