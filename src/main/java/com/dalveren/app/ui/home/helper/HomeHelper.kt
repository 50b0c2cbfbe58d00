package com.dalveren.app.ui.home.helper

import com.dalveren.core.datastore.DataStore

/**
 * The home screen's stored settings; the splash screen variant is kept under
 * "splash_screen_version" (1, the full-screen splash, when none is stored).
 */
class HomeHelper(private val dataStore: DataStore) : FirstLaunchHelper {

    override val splashScreenVersion: Int
        get() = dataStore.getInt("splash_screen_version", 1)
}
