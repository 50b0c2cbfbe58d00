/*
 * Taps outgoing TCP requests and their results for APM. Each one goes to the listener and is then
 * returned unchanged, so the interceptor chain is not altered.
 */
package com.dalveren.app.apm

import com.dalveren.shopeenetwork.common.tcp.TcpInterceptor

class ApmTcpRequestInterceptor(private val listener: ApmListener) : TcpInterceptor {
    override fun onResponse(result: TcpInterceptor.Result?): TcpInterceptor.Result? {
        val requestIdStr = result?.chain()?.request()?.packet?.requestId
        // The result of a request is reported through the listener's connect-error callback.
        listener.onConnectError(result)
        return result
    }

    override fun onRequest(chain: TcpInterceptor.Chain?): TcpInterceptor.Chain? {
        val requestIdStr = chain?.request()?.packet?.requestId
        listener.onConnectStart(chain)
        return chain
    }
}
