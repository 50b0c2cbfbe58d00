package com.dalveren.app.ui.home.native_home

/**
 * Told when the home page is paused and resumed.
 */
interface LifeCycleListener {
    fun onPause()

    fun onResume()
}
