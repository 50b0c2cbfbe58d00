/*
 * Adds an "af-ac-enc-dat" header carrying AcMgr's environment info to each outgoing request, but
 * only while a remote config boolean is true; otherwise the request passes through unchanged.
 */
package com.dalveren.app.network

import com.dalveren.af.AcMgr
import com.dalveren.app.application.ShopeeApplication
import okhttp3.Interceptor
import okhttp3.Response

class AcEnvInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val originalRequest = chain.request()
        var app = ShopeeApplication.get()

        val remoteConfig = app.appComponent.remoteConfig()
        // The flag is looked up anew for each request rather than cached in this interceptor.
        if (remoteConfig.getBoolean("521f051893d1146c8cd38ea1027137d49deea05b6220dc3e69cd31bdff89317f", null)) {
            val requestBuilder = originalRequest.newBuilder()
                .addHeader("af-ac-enc-dat", AcMgr.getInstance().getEnvInfo(ShopeeApplication.get()))
            return chain.proceed(requestBuilder.build())
        }

        return chain.proceed(originalRequest)
    }
}
