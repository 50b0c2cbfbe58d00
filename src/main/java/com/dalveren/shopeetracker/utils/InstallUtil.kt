package com.dalveren.shopeetracker.utils

import android.content.Context
import com.google.gson.JsonObject
import com.dalveren.shopeetracker.ShopeeTracker
import com.dalveren.shopeetracker.model.TrackingEventV3
import com.dalveren.shopeetracker.model.UserActionV3

/**
 * The install event: the first launch of an install tracks it once, as a v3 action "install" of
 * the app; the tracker's preferences remember that it was tracked.
 */
object InstallUtil {
    private const val SP_NAME = "TRACKER_INSTALL"
    private const val KEY_TRACKED = "install_event_tracked"

    fun handleInstallEventOnLaunch() {
        val tracker = ShopeeTracker.getInstance()
        val sp = tracker.context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)
        if (sp.getBoolean(KEY_TRACKED, false)) return
        sp.edit().putBoolean(KEY_TRACKED, true).apply()
        val info = JsonObject().apply {
            addProperty("operation", "action_install")
            addProperty("page_type", "app")
        }
        UserActionV3.create(TrackingEventV3(tracker.configs["source"], info)).log()
    }
}
