package com.dalveren.luban.module.okhttp.business.interceptor

import com.dalveren.luban.common.foreground.AppForegroundMgr
import com.dalveren.luban.common.utils.page.PageTracker
import com.dalveren.luban.module.okhttp.business.NetInfoStore
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Adds what only the request and response tell (page, URL, status, type, protocol) to the call's
 * network record; the event listener adds the timings and reports it.
 */
class OkHttpInterceptorImpl : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val info = NetInfoStore.get(chain.call())
        info.pageId = PageTracker.currentPageId
        info.requestUrl = request.url().toString()
        info.appStatus = if (AppForegroundMgr.isForeground() == true) 1 else 0
        val response = chain.proceed(request)
        info.statusCode = response.code()
        info.networkProtocolName = response.protocol().toString()
        info.resourceType = response.header("Content-Type") ?: ""
        info.localCache = if (response.cacheResponse() != null) 1 else 0
        return response
    }
}
