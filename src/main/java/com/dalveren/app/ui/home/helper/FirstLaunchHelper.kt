package com.dalveren.app.ui.home.helper

/**
 * Tells which splash screen variant the app shows on its first launch.
 */
interface FirstLaunchHelper {
    val splashScreenVersion: Int
}
