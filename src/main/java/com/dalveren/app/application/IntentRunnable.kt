package com.dalveren.app.application

import android.content.Intent

/**
 * Starts the given screen from the application when it runs (the caller posts it with a delay).
 */
class IntentRunnable(private val intent: Intent) : Runnable {
    override fun run() {
        // Started from the application context, so the screen needs a task of its own.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        ShopeeApplication.get().startActivity(intent)
    }
}
