/*
 * Fans each OkHttp call event out to a list of listeners, so several observers can watch one call
 * through the one listener that a factory returns per call. Callers fill listeners before handing
 * the composite to OkHttp. Each override then loops over the list and passes its arguments through
 * unchanged, including a null protocol or handshake.
 */
package com.dalveren.core.imageloader.glide.okhttp

import java.io.IOException
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.Proxy
import okhttp3.Call
import okhttp3.Connection
import okhttp3.EventListener
import okhttp3.Handshake
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response

/**
 * Forwards every event to each listener in [listeners].
 */
class CompositeEventListener : EventListener() {

    /**
     * Dispatch follows insertion order: with [A, B], callStart reaches A before B. An empty list
     * turns every override into a no-op. The list is a plain mutable ArrayList, so a listener
     * added after a call begins only receives the events that come after it.
     */
    val listeners = ArrayList<EventListener>()

    /**
     * If a listener throws, forEach stops there, so the later listeners miss the event and the
     * exception propagates to the OkHttp code that raised it.
     */
    override fun callEnd(call: Call) {
        listeners.forEach { it.callEnd(call) }
    }

    override fun callFailed(
        call: Call,
        ioe: IOException,
    ) {
        // OkHttp ends a call with either callEnd or callFailed, so each listener sees one terminal
        // event per call.
        listeners.forEach { it.callFailed(call, ioe) }
    }

    override fun callStart(call: Call) {
        listeners.forEach { it.callStart(call) }
    }

    override fun connectEnd(
        call: Call,
        inetSocketAddress: InetSocketAddress,
        proxy: Proxy,
        protocol: Protocol?,
    ) {
        listeners.forEach { it.connectEnd(call, inetSocketAddress, proxy, protocol) }
    }

    override fun connectFailed(
        call: Call,
        inetSocketAddress: InetSocketAddress,
        proxy: Proxy,
        protocol: Protocol?,
        ioe: IOException,
    ) {
        // A failed connection attempt does not end the call. OkHttp may try another route, so each
        // listener can see connectStart again after this.
        listeners.forEach { it.connectFailed(call, inetSocketAddress, proxy, protocol, ioe) }
    }

    override fun connectStart(
        call: Call,
        inetSocketAddress: InetSocketAddress,
        proxy: Proxy,
    ) {
        listeners.forEach { it.connectStart(call, inetSocketAddress, proxy) }
    }

    override fun connectionAcquired(
        call: Call,
        connection: Connection,
    ) {
        listeners.forEach { it.connectionAcquired(call, connection) }
    }

    override fun connectionReleased(
        call: Call,
        connection: Connection,
    ) {
        listeners.forEach { it.connectionReleased(call, connection) }
    }

    override fun dnsEnd(
        call: Call,
        domainName: String,
        inetAddressList: List<InetAddress>,
    ) {
        listeners.forEach { it.dnsEnd(call, domainName, inetAddressList) }
    }

    override fun dnsStart(
        call: Call,
        domainName: String,
    ) {
        listeners.forEach { it.dnsStart(call, domainName) }
    }

    override fun requestBodyEnd(
        call: Call,
        byteCount: Long,
    ) {
        // Every listener gets the same byte count, so totals kept by separate listeners agree.
        listeners.forEach { it.requestBodyEnd(call, byteCount) }
    }

    override fun requestBodyStart(call: Call) {
        listeners.forEach { it.requestBodyStart(call) }
    }

    override fun requestHeadersEnd(
        call: Call,
        request: Request,
    ) {
        listeners.forEach { it.requestHeadersEnd(call, request) }
    }

    override fun requestHeadersStart(call: Call) {
        listeners.forEach { it.requestHeadersStart(call) }
    }

    override fun responseBodyEnd(
        call: Call,
        byteCount: Long,
    ) {
        listeners.forEach { it.responseBodyEnd(call, byteCount) }
    }

    override fun responseBodyStart(call: Call) {
        listeners.forEach { it.responseBodyStart(call) }
    }

    override fun responseHeadersEnd(
        call: Call,
        response: Response,
    ) {
        listeners.forEach { it.responseHeadersEnd(call, response) }
    }

    override fun responseHeadersStart(call: Call) {
        listeners.forEach { it.responseHeadersStart(call) }
    }

    override fun secureConnectEnd(
        call: Call,
        handshake: Handshake?,
    ) {
        // The handshake can be null, and it is forwarded as is, so each listener has to handle the
        // null itself.
        listeners.forEach { it.secureConnectEnd(call, handshake) }
    }

    override fun secureConnectStart(call: Call) {
        listeners.forEach { it.secureConnectStart(call) }
    }
}
