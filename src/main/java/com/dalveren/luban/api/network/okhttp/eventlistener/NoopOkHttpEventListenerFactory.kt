/*
 * Supplies OkHttp with an event listener factory that logs each call creation at debug level and
 * returns EventListener.NONE, so no call events are recorded.
 */
package com.dalveren.luban.api.network.okhttp.eventlistener

import com.dalveren.luban.base.logger.Logger2
import okhttp3.Call
import okhttp3.EventListener

class NoopOkHttpEventListenerFactory : EventListener.Factory {
    override fun create(call: Call): EventListener {
        Logger2.logDebugIfEnabled(TAG, "OkHttpEventListenerFactoryNoop create call")
        return EventListener.NONE
    }

    companion object {
        internal const val TAG = "OkHttpEventListenerFactoryNoop"
    }
}
