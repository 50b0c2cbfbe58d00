package com.dalveren.design.tooltip

/**
 * Run once the tooltip's views have their places: it shows them.
 */
class ShowAction(private val presenter: TooltipPresenter) : Runnable {
    override fun run() {
        presenter.showViews()
    }
}
