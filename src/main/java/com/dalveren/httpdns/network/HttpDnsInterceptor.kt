/*
 * OkHttp interceptor that, for any host other than HttpDnsConfig.gslbHost, asks HttpDNS for that
 * host's IPs and adds the DNS-mode header with value "1" when at least one comes back. The URL
 * itself is not changed, and every request proceeds.
 */
package com.dalveren.httpdns.network

import android.text.TextUtils
import com.dalveren.httpdns.HttpDNS
import com.dalveren.httpdns.utils.HttpDnsConfig
import com.dalveren.httpdns.utils.HttpDnsLogger
import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Response

class HttpDnsInterceptor : Interceptor {
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val host = request.url().host()
        val newRequestBuilder = request.newBuilder()
        if (!TextUtils.equals(host, HttpDnsConfig.gslbHost)) {
            val ivps = HttpDNS.getInstance().getIPByDomain(host)
            // A null result counts as zero, so no header is added.
            if (ivps?.size ?: 0 > 0) {
                newRequestBuilder.header("SHOPEE_HTTP_DNS_MODE", 1.toString())
                HttpDnsLogger.debug("HttpDNSInterceptor", "add header to request host:$host")
            }
        }
        return chain.proceed(newRequestBuilder.build())
    }
}
