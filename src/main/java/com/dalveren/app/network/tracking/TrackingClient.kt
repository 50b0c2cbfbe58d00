package com.dalveren.app.network.tracking

import com.dalveren.app.data.store.SettingConfigStore
import com.dalveren.arch.network.factory.FetchCallable
import com.ixtefen.android.appkit.logging.AppLogger

/**
 * The tracking client TrackingClientFactory builds over the settings: the network client's
 * connection tracker (TcpPerfTracker). A client picked at the settings' app performance sample
 * rate keeps a trace of its connection, which takes the error code of each drop, and reports it.
 */
class TrackingClient(val settingConfigStore: SettingConfigStore) : FetchCallable.Tracker {
    override val trace: FetchCallable.Trace? =
        if (Math.random() < settingConfigStore.getTrackingAppPerfSampleRate()) ConnectionTrace() else null

    override fun report() {
        val current = trace ?: return
        AppLogger.debug("TCP_PERF: connection dropped, error code %d", current.errorCode)
    }

    class ConnectionTrace : FetchCallable.Trace {
        override var errorCode = 0
    }
}

/** The name the app's HTTP client setup gives the tracking client. */
typealias TcpPerfTracker = TrackingClient
