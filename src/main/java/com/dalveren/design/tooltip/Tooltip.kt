package com.dalveren.design.tooltip

/**
 * Tooltips: a bubble with a text and an arrow pointing at a view.
 */
object Tooltip {
    /** Where a tooltip is in its life: off screen, animating in, on screen, animating out. */
    enum class TooltipState {
        HIDDEN,
        SHOWING,
        SHOWN,
        HIDING
    }
}
