package com.dalveren.app.ui.subaccount.domain.interactor.base

/**
 * Runs the debouncer's pending action once the delay has passed, and clears it.
 */
internal class DebounceRunnable(private val debouncer: Debouncer) : Runnable {
    override fun run() {
        val action = debouncer.pendingAction
        debouncer.pendingAction = null
        action?.invoke()
    }
}
