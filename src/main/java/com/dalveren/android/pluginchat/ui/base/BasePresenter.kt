package com.dalveren.android.pluginchat.ui.base

import java.lang.ref.WeakReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel

/**
 * A presenter that holds its view weakly and runs its work in a coroutine scope on the main thread;
 * the screen's [ViewScope] cancels that scope when the screen is destroyed.
 */
abstract class BasePresenter<V : Any> {
    var viewRef: WeakReference<V>? = null

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    fun view(): V? = viewRef?.get()

    fun scope(): CoroutineScope = scope

    open fun onStart() {}

    open fun onStop() {}

    open fun onDestroy() {
        scope.cancel()
    }
}
