/*
 * Fans each TCP and APM network callback out to every listener in a shared synchronized set, and
 * acts as a single listener itself so interceptors can report to one place. Each override walks
 * the set and passes its arguments on unchanged. If a listener throws, the loop stops there and
 * the exception is discarded. The hub's caller never sees the error, but listeners later in the
 * set's iteration order miss that event.
 */
package com.dalveren.app.apm

import com.dalveren.app.apm.network.tcp.ShopeeTcpEventTracker
import com.dalveren.shopeenetwork.common.tcp.PushInterceptor
import com.dalveren.shopeenetwork.common.tcp.TcpErrorType
import com.dalveren.shopeenetwork.common.tcp.TcpInterceptor
import java.util.Collections
import java.util.HashSet

object ApmNetworkListenerHub: ApmListener {

    /**
     * A set, so registering the same listener twice still sends it one callback per event. It
     * holds the APM's TCP event tracker, the one listener in the tree (nothing else registers one).
     */
    private val listenerList =
        Collections.synchronizedSet<ApmListener>(HashSet<ApmListener>(listOf(ShopeeTcpEventTracker)))

    override fun reportEvent(id: String, host: String, port: Int) {
        // The try wraps the whole loop rather than each call, so one throw ends delivery of this
        // event; since set order is unspecified, which listeners got it first is not fixed.
        try {
            listenerList.forEach {
                it.reportEvent(id, host, port)
            }
        } catch (e: Exception) {
            e.message
        }
    }

    override fun onRequest(error: TcpErrorType) {
        try {
            listenerList.forEach {
                it.onRequest(error)
            }
        } catch (e: Exception) {
            e.message
        }
    }

    override fun onConnectStart(chain: TcpInterceptor.Chain?) {
        try {
            listenerList.forEach {
                it.onConnectStart(chain)
            }
        } catch (e: Exception) {
            e.message
        }
    }

    override fun onConnectEnd(result: PushInterceptor.Result?) {
        try {
            listenerList.forEach {
                it.onConnectEnd(result)
            }
        } catch (e: Exception) {
            e.message
        }
    }

    override fun onConnectError(result: TcpInterceptor.Result?) {
        try {
            listenerList.forEach {
                it.onConnectError(result)
            }
        } catch (e: Exception) {
            e.message
        }
    }

    override fun onConnected() {
        try {
            listenerList.forEach {
                it.onConnected()
            }
        } catch (e: Exception) {
            e.message
        }
    }
}
