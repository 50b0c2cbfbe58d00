package com.dalveren.design.tooltip

import android.view.ViewGroup

/**
 * One tooltip: its settings, its state and the [presenter] that holds its views. The caller adds
 * the presenter's views to the screen and shows them; [hide] takes them off again.
 */
class TooltipController(val config: TooltipConfig) {

    var state: Tooltip.TooltipState = Tooltip.TooltipState.HIDDEN

    val presenter = TooltipPresenter(this)

    /** True from the start of the show until a hide starts. */
    val isShowing: Boolean
        get() = state == Tooltip.TooltipState.SHOWING || state == Tooltip.TooltipState.SHOWN

    /** Hides the tooltip, fading it out when [animation], and removes its views. */
    fun hide(animation: Boolean) {
        if (!isShowing) return
        state = Tooltip.TooltipState.HIDING
        if (animation) {
            presenter.animate(false, Runnable { detach() })
        } else {
            detach()
        }
    }

    private fun detach() {
        presenter.stopAnimations()
        (presenter.arrowView.parent as? ViewGroup)?.removeView(presenter.arrowView)
        (presenter.bubbleView.parent as? ViewGroup)?.removeView(presenter.bubbleView)
        state = Tooltip.TooltipState.HIDDEN
        config.listener?.onHidden()
        config.listener?.onDetached()
    }
}
