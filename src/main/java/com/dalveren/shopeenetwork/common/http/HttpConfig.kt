package com.dalveren.shopeenetwork.common.http

/** Timeouts (milliseconds), interceptors and the certificate pin of the HTTP calls a factory creates. */
class HttpConfig(builder: Builder) {
    val connectTimeout: Long = builder.connectTimeoutMs
    val readTimeout: Long = builder.readTimeoutMs
    val writeTimeout: Long = builder.writeTimeoutMs
    val interceptors: List<Interceptor2> = builder.interceptors.toList()
    val networkInterceptors: List<Interceptor2> = builder.networkInterceptors.toList()
    val certificatePin: CertificatePin? = builder.certificatePin

    override fun toString(): String =
        "HttpConfig(connectTimeout=$connectTimeout, readTimeout=$readTimeout, writeTimeout=$writeTimeout, " +
            "interceptors=${interceptors.size}, networkInterceptors=${networkInterceptors.size}, certificatePin=$certificatePin)"

    class Builder {
        var connectTimeoutMs: Long = 10_000
        var readTimeoutMs: Long = 10_000
        var writeTimeoutMs: Long = 10_000
        val interceptors = mutableListOf<Interceptor2>()
        val networkInterceptors = mutableListOf<Interceptor2>()
        var certificatePin: CertificatePin? = null

        fun build(): HttpConfig = HttpConfig(this)
    }
}
