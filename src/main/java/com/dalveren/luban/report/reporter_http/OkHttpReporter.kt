/*
 * Sends HTTP-type data models through one shared OkHttp client and turns the response status into
 * a ReportResult, while subclasses build each request in buildRequest. The client is created on
 * first use with 60-second timeouts, and it adds the network module's interceptor and event
 * listener when that module can be found. A null or non-HTTP model gets FAILURE without any
 * network call, and an I/O error gets UNDELIVERED.
 */
package com.dalveren.luban.report.reporter_http

import com.dalveren.android.spear.ModuleApiRegistry
import com.dalveren.luban.api.network.NetworkModuleApi
import com.dalveren.luban.base.logger.Logger2
import com.dalveren.luban.common.model.CommonDataModel
import com.dalveren.luban.common.reporter.Reporter
import com.dalveren.luban.common.reporter.ReportResult
import com.dalveren.luban.common.utils.context.AppContextHolder
import com.dalveren.luban.common.utils.lazy.LazyValue
import com.dalveren.luban.common.utils.net.NetworkUtils2
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.IOException
import java.util.concurrent.TimeUnit

abstract class OkHttpReporter : Reporter() {

    private val mOkHttpClient: OkHttpClient by
        LazyValue {
            OkHttpClient.Builder().apply {
                connectTimeout(60, TimeUnit.SECONDS)
                readTimeout(60, TimeUnit.SECONDS)
                writeTimeout(60, TimeUnit.SECONDS)

                // 如果初始化了就强制获取网络模块客户端配置，否则使用默认的
                val networkApi = if (AppContextHolder.initialized) {
                    ModuleApiRegistry.getInstance(NetworkModuleApi::class.java)
                        ?: throw RuntimeException("get ${NetworkModuleApi::class.java} before init, " +
                                "please check your init logic, and ensure deploy by reflect in SpearCollector")
                } else {
                    runCatching {
                        ModuleApiRegistry.getInstance(NetworkModuleApi::class.java)
                    }.getOrNull()
                }
                // With no network API found, the interceptor and event listener are skipped and
                // only the timeouts apply.
                networkApi?.let {
                    addInterceptor(it.okhttpInterceptor())
                    eventListenerFactory(it.okhttpEventListener())
                }
            }.build()
        }

    override suspend fun report(model: CommonDataModel?, type: Int): ReportResult? {
        // A null model makes the safe call give null, so it falls to FAILURE like any non-HTTP
        // model.
        return if (model?.isHTTPData() == true) {
            try {
                // execute() blocks the calling thread until the response arrives, even inside this
                // suspend function.
                val response = mOkHttpClient.newCall(buildRequest(model)).execute()
                val result = NetworkUtils2.codeToResult(response.code())
                // The status has already been converted, so reading the whole body here only feeds
                // the debug log.
                if (AppContextHolder.initialized) {
                    Logger2.logDebug(
                        "OkHttpReporter",
                        "Request completed with code ${response.code()}, message: ${response.body()?.byteStream()
                            ?.bufferedReader()?.use { it.readText() }}"
                    )
                }
                response.close()
                result
            } catch (e: IOException) {
                // Only IOException is caught; other exceptions from buildRequest or the call reach
                // the caller.
                ReportResult.UNDELIVERED
            }
        } else {
            ReportResult.FAILURE
        }
    }

    abstract suspend fun buildRequest(dataModel: CommonDataModel): Request

}
