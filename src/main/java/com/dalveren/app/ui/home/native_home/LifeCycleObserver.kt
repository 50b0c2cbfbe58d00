package com.dalveren.app.ui.home.native_home

/**
 * Whether the home page is resumed, and the cells that follow it: each listener is told, in the
 * order added, when the page is paused and resumed.
 */
class LifeCycleObserver {

    private val listeners = mutableListOf<LifeCycleListener>()

    var isResumed = false
        private set

    fun addListener(listener: LifeCycleListener) {
        listeners.add(listener)
    }

    fun removeListener(listener: LifeCycleListener) {
        listeners.remove(listener)
    }

    fun onResume() {
        isResumed = true
        // A copy, so a listener may remove itself while being told.
        listeners.toList().forEach { it.onResume() }
    }

    fun onPause() {
        isResumed = false
        listeners.toList().forEach { it.onPause() }
    }
}
