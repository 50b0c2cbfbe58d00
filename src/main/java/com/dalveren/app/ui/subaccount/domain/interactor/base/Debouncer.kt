/*
 * Keeps one delayed callback on the Handler of the thread that built it. Each schedule call stores
 * the action and restarts the delayMs countdown.
 */
package com.dalveren.app.ui.subaccount.domain.interactor.base

import android.os.Handler

class Debouncer(
    private val delayMs: Long = 200,
) {
    var pendingAction: (() -> Unit)? = null
    private val handler = Handler()
    private val runnable = DebounceRunnable(this)

    fun schedule(action: () -> Unit) {
        pendingAction = action
        handler.removeCallbacks(runnable)
        handler.postDelayed(runnable, delayMs)
    }
}
