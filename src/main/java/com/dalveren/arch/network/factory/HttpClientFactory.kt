/*
 * Turns an HttpConfig and a LoggingConfig into an OkHttpCallFactory by pairing them with the
 * defaultClient from the OkHttpFactory.Config given at construction; it keeps no other state.
 */
package com.dalveren.arch.network.factory

import com.dalveren.shopeenetwork.common.LoggingConfig
import com.dalveren.shopeenetwork.common.http.HttpConfig
import com.dalveren.shopeenetwork.okhttp.OkHttpCallFactory

class HttpClientFactory(
        private val dependencies: OkHttpFactory.Config
) : (HttpConfig, LoggingConfig) -> OkHttpCallFactory {
    /** Builds the call factory on the shared defaultClient. */
    override fun invoke(httpConfig: HttpConfig, loggingConfig: LoggingConfig): OkHttpCallFactory {
        return OkHttpCallFactory(httpConfig, loggingConfig, dependencies.defaultClient)
    }
}
