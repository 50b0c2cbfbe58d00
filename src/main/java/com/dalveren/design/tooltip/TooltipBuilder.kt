package com.dalveren.design.tooltip

import android.view.View

/**
 * The settings of a tooltip over [targetView]: its text, how far (px) its arrow's tip sits from
 * the target's top edge (negative is above it), whether a click on the bubble hides it, and the
 * listener told of its life.
 */
class TooltipBuilder(val targetView: View) {
    var text: CharSequence? = null
    var verticalOffset: Int = 0
    var dismissOnClick: Boolean = false
    var listener: TooltipListener? = null
}
