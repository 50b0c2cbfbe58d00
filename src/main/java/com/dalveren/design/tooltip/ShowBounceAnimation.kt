package com.dalveren.design.tooltip

/**
 * Run when a tooltip has faded in: the tooltip is shown, its listener is told, and the bubble
 * bounces to catch the eye.
 */
class ShowBounceAnimation(private val controller: TooltipController) : Runnable {
    override fun run() {
        if (controller.state != Tooltip.TooltipState.SHOWING) return
        controller.state = Tooltip.TooltipState.SHOWN
        controller.config.listener?.onShown()
        controller.presenter.bounce()
    }
}
