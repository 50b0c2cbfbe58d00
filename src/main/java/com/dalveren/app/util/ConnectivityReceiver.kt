package com.dalveren.app.util

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import java.util.concurrent.Executors

/**
 * Registered at start for connectivity changes. Each broadcast is handled off the main thread, in
 * order, by a NetworkChangeTask: queued file transfers fail when offline, the TCP connection goes
 * offline or reconnects.
 */
class ConnectivityReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        executor.execute(NetworkChangeTask(this, intent, context.applicationContext))
    }

    private companion object {
        val executor = Executors.newSingleThreadExecutor()
    }
}
