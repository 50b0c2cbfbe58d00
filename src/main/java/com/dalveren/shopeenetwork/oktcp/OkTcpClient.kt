package com.dalveren.shopeenetwork.oktcp

import com.dalveren.core.context.BaseContext
import com.dalveren.shopeenetwork.common.tcp.Packet
import com.dalveren.shopeenetwork.common.tcp.PushInterceptor
import com.dalveren.shopeenetwork.common.tcp.RetryDecision
import com.dalveren.shopeenetwork.common.tcp.TcpClient
import com.dalveren.shopeenetwork.common.tcp.TcpConfig
import com.dalveren.shopeenetwork.common.tcp.TcpEndpoint
import com.dalveren.shopeenetwork.common.tcp.TcpErrorType
import com.dalveren.shopeenetwork.common.tcp.TcpInterceptor
import com.dalveren.shopeenetwork.common.tcp.TcpListener
import com.dalveren.shopeenetwork.common.tcp.TcpRequest
import com.dalveren.shopeenetwork.common.tcp.TcpRequestHandler
import com.dalveren.shopeenetwork.common.tcp.TcpResponse
import java.io.IOException
import java.net.InetSocketAddress
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit

/**
 * A plain socket TCP client. connect() opens the endpoint the config's factory makes and reads its
 * packets with the config's reader; a packet whose request id matches a request in flight answers
 * it (through the interceptors), any other packet is a push (through the push interceptors). A
 * request with no answer within its timeout fails with TIMEOUT. When the connection fails or
 * drops, every request in flight fails, the config's disconnect listener is told, and its retry
 * policy decides whether to connect again.
 *
 * [writer] turns an outgoing packet into the bytes written to the socket (by default its payload).
 */
class OkTcpClient(
    private val config: TcpConfig,
    private val connectTimeoutMs: Int = 15000,
    private val writer: (Packet) -> ByteArray = { it.payload },
) : TcpClient {

    private class InFlight(val chain: TcpInterceptor.Chain, val listener: TcpListener, var timeout: ScheduledFuture<*>?)

    private class RequestChain(private val request: TcpRequest) : TcpInterceptor.Chain {
        override fun request(): TcpRequest = request
    }

    private class ResponseResult(private val chain: TcpInterceptor.Chain, private val response: TcpResponse) : TcpInterceptor.Result {
        override fun chain(): TcpInterceptor.Chain = chain
        override fun response(): TcpResponse = response
    }

    private class PushResult(private val response: TcpResponse) : PushInterceptor.Result {
        override fun response(): TcpResponse = response
    }

    private val interceptors = CopyOnWriteArrayList(config.interceptors)
    private val pushInterceptors = CopyOnWriteArrayList(config.pushInterceptors)
    private val inFlight = ConcurrentHashMap<String, InFlight>()
    private val executor = Executors.newSingleThreadScheduledExecutor { Thread(it, "tcp-client").apply { isDaemon = true } }

    @Volatile
    private var endpoint: TcpEndpoint? = null

    @Volatile
    private var connected = false

    @Volatile
    private var wanted = false

    override fun isConnected(): Boolean = connected

    override fun isReady(): Boolean = connected && config.packetReader != null

    override fun connect() {
        wanted = true
        executor.execute { open() }
    }

    override fun disconnect() {
        wanted = false
        executor.execute { close(TcpErrorType.CLIENT_DROP_DISCONNECT) }
    }

    override fun addPushInterceptor(context: BaseContext, interceptor: PushInterceptor) {
        pushInterceptors.add(interceptor)
    }

    override fun addInterceptor(context: BaseContext, interceptor: TcpInterceptor) {
        interceptors.add(interceptor)
    }

    override fun sendAsync(context: BaseContext, request: TcpRequest): TcpRequestHandler {
        return object : TcpRequestHandler(request) {
            override fun handle(callback: TcpListener) {
                executor.execute { write(request, callback) }
            }
        }
    }

    private fun open() {
        if (connected || !wanted) return
        val next = config.onNewTcpConnectionCallback.createEndpoint()
        try {
            next.socket.connect(InetSocketAddress(next.host, next.port), connectTimeoutMs)
        } catch (e: IOException) {
            try {
                next.socket.close()
            } catch (ignored: IOException) {
            }
            failed(errorOf(e))
            return
        }
        endpoint = next
        connected = true
        val reader = config.packetReader
        reader?.setStream(next.socket.getInputStream())
        config.onConnectedListener()
        if (reader != null) {
            Thread({ readLoop(next) }, "tcp-client-reader").apply { isDaemon = true }.start()
        }
    }

    private fun readLoop(from: TcpEndpoint) {
        val reader = config.packetReader ?: return
        try {
            while (true) {
                val packet = reader.read() ?: throw IOException("connection ended")
                dispatch(packet)
            }
        } catch (e: Exception) {
            executor.execute {
                if (endpoint === from) close(TcpErrorType.CONNECTION_DROPPED)
            }
        }
    }

    private fun dispatch(packet: Packet) {
        val request = packet.requestId?.let { inFlight.remove(it) }
        val response = TcpResponse(TcpErrorType.NONE, packet, true)
        if (request != null) {
            request.timeout?.cancel(false)
            var result: TcpInterceptor.Result? = ResponseResult(request.chain, response)
            interceptors.forEach { result = it.onResponse(result) }
            request.listener.onReceive(request.chain.request(), result?.response() ?: response)
        } else {
            var result: PushInterceptor.Result? = PushResult(response)
            pushInterceptors.forEach { result = it.onResponseFinished(result) }
        }
    }

    private fun write(request: TcpRequest, listener: TcpListener) {
        var chain: TcpInterceptor.Chain? = RequestChain(request)
        interceptors.forEach { chain = it.onRequest(chain) }
        val sent = chain ?: RequestChain(request)
        val socket = endpoint?.socket
        if (!connected || socket == null) {
            fail(sent, listener, TcpErrorType.SENDING_FAILED)
            return
        }
        val id = sent.request().packet.requestId
        val pending = InFlight(sent, listener, null)
        inFlight[id] = pending
        pending.timeout = executor.schedule({
            if (inFlight.remove(id, pending)) fail(sent, listener, TcpErrorType.TIMEOUT)
        }, sent.request().timeoutMillis, TimeUnit.MILLISECONDS)
        try {
            val out = socket.getOutputStream()
            out.write(writer(sent.request().packet))
            out.flush()
        } catch (e: IOException) {
            if (inFlight.remove(id, pending)) {
                pending.timeout?.cancel(false)
                fail(sent, listener, TcpErrorType.SENDING_FAILED)
            }
            close(TcpErrorType.SOCKET_ERROR)
        }
    }

    private fun fail(chain: TcpInterceptor.Chain, listener: TcpListener, error: TcpErrorType) {
        val response = TcpResponse(error, null, false)
        var result: TcpInterceptor.Result? = ResponseResult(chain, response)
        interceptors.forEach { result = it.onResponse(result) }
        listener.onError(chain.request(), result?.response() ?: response)
    }

    private fun close(error: TcpErrorType) {
        val current = endpoint
        endpoint = null
        val wasConnected = connected
        connected = false
        if (current != null) {
            try {
                current.socket.close()
            } catch (ignored: IOException) {
            }
        }
        val requests = inFlight.values.toList()
        inFlight.clear()
        requests.forEach {
            it.timeout?.cancel(false)
            fail(it.chain, it.listener, error)
        }
        if (wasConnected || current != null) failed(error)
    }

    /** Tells the config of a failed or dropped connection and follows its retry decision. */
    private fun failed(error: TcpErrorType) {
        config.onDisconnectedListener(error)
        if (!wanted || error == TcpErrorType.CLIENT_DROP_DISCONNECT) return
        when (val decision = config.shouldRetry(error)) {
            is RetryDecision.RetryImmediately -> executor.execute { open() }
            is RetryDecision.In -> executor.schedule({ open() }, decision.delayMillis.toLong(), TimeUnit.MILLISECONDS)
            RetryDecision.RetryStop -> wanted = false
        }
    }

    private fun errorOf(e: IOException): TcpErrorType = when (e) {
        is UnknownHostException -> TcpErrorType.UNKNOWN_HOST
        is SocketTimeoutException -> TcpErrorType.TIMEOUT
        else -> TcpErrorType.SOCKET_ERROR
    }
}
