/*
 * Reports each finished push response to the listener as a connect end, returning it unchanged so
 * the push chain is unaltered.
 */
package com.dalveren.app.apm

import com.dalveren.shopeenetwork.common.tcp.PushInterceptor

class ApmTcpResponseInterceptor(private val listener: ApmListener) : PushInterceptor {
    override fun onResponseFinished(result: PushInterceptor.Result?): PushInterceptor.Result? {
        val requestIdStr = result?.response()?.packet?.requestId
        listener.onConnectEnd(result)
        return result
    }
}
