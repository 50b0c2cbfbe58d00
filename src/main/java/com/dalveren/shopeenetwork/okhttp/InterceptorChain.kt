package com.dalveren.shopeenetwork.okhttp

import com.dalveren.sdk.toHttpRequest
import com.dalveren.sdk.toHttpResponse
import com.dalveren.sdk.toOkHttpRequest
import com.dalveren.shopeenetwork.common.LoggingConfig
import com.dalveren.sdk.debugHttp
import com.dalveren.shopeenetwork.common.http.HttpRequest
import com.dalveren.shopeenetwork.common.http.HttpResponse
import com.dalveren.shopeenetwork.common.http.Interceptor2
import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Runs the network layer's interceptors inside OkHttp's chain, in list order; the last one's
 * proceed goes on to OkHttp. The list is read on each call.
 */
open class InterceptorChainAdapter(
    private val loggingConfig: LoggingConfig,
    private val name: String,
    private val interceptors: () -> List<Interceptor2>,
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val list = interceptors()
        if (list.isEmpty()) {
            return chain.proceed(chain.request())
        }
        if (loggingConfig.enabled) {
            loggingConfig.tag.debugHttp(name, "running", list.size, "interceptors")
        }
        val response = Step(chain, list, 0, chain.request().toHttpRequest()).proceed(chain.request().toHttpRequest())
        return (response as? OkHttpResponse)?.response
            ?: throw IOException("$name: an interceptor answered without an OkHttp response")
    }

    private class Step(
        private val chain: Interceptor.Chain,
        private val list: List<Interceptor2>,
        private val index: Int,
        private val request: HttpRequest,
    ) : Interceptor2.Chain {
        override fun request(): HttpRequest = request

        override fun proceed(request: HttpRequest): HttpResponse {
            if (index < list.size) {
                return list[index].intercept(Step(chain, list, index + 1, request))
            }
            return chain.proceed(request.toOkHttpRequest(chain.request())).toHttpResponse()
        }
    }
}

/** The application interceptors of an HttpConfig, once per call. */
class ApplicationInterceptor(loggingConfig: LoggingConfig, interceptors: () -> List<Interceptor2>) :
    InterceptorChainAdapter(loggingConfig, "application", interceptors)

/** The network interceptors of an HttpConfig, once per request sent over the wire. */
class NetworkInterceptor(loggingConfig: LoggingConfig, interceptors: () -> List<Interceptor2>) :
    InterceptorChainAdapter(loggingConfig, "network", interceptors)
