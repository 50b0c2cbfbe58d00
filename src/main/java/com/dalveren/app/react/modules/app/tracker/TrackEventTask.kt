package com.dalveren.app.react.modules.app.tracker

import android.app.Activity
import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics

/** Logs a screen view of the page at [url], shown in [activity], to Firebase Analytics. */
class TrackEventTask(private val url: String?, private val activity: Activity) : Runnable {
    override fun run() {
        val params = Bundle()
        params.putString("screen_name", url)
        params.putString("screen_class", activity.javaClass.simpleName)
        FirebaseAnalytics.getInstance(activity).logEvent("screen_view", params)
    }
}
