package com.dalveren.luban.common.foreground

/** Told when the app's first activity starts after none was started, and when the last one stops. */
interface ForegroundListener {
    fun onEnterForeground(activityName: String)

    fun onEnterBackground(activityName: String)
}
