package com.dalveren.android.pluginchat.ui.base

/**
 * A presenter that holds its view and follows the screen's life through [ViewScope]: attached and
 * started with the screen, stopped and detached with it, destroyed with it.
 */
abstract class BasePresenter2<V> {
    @JvmField
    var view: V? = null

    open fun onAttach() {}

    open fun onDetach() {}

    open fun onStart() {}

    open fun onStop() {}

    open fun onDestroy() {}
}
