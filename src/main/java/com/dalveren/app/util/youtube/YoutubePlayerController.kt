package com.dalveren.app.util.youtube

import android.app.Activity
import java.lang.ref.WeakReference

/**
 * Keeps track of the YouTube player screen that is open, so a new video closes the old player
 * before it opens (AppRouter releases it first).
 */
object YoutubePlayerController {
    private var player = WeakReference<Activity>(null)

    fun onPlayerOpened(activity: Activity) {
        player = WeakReference(activity)
    }

    fun onPlayerClosed(activity: Activity) {
        if (player.get() === activity) player = WeakReference(null)
    }

    /** Closes the open player, if any. */
    fun release() {
        player.get()?.takeIf { !it.isFinishing }?.finish()
        player = WeakReference(null)
    }
}
