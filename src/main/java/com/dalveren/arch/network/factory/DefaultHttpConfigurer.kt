/*
 * Sets the connect, read and write timeouts of any HttpConfig it is applied to to 30000 ms, which
 * is 30 seconds.
 */
package com.dalveren.arch.network.factory

import com.dalveren.shopeenetwork.common.http.HttpConfig

class DefaultHttpConfigurer : (HttpConfig.Builder) -> Unit {
    override fun invoke(builder: HttpConfig.Builder) {
        builder.run {
            connectTimeoutMs = 30000
            readTimeoutMs = 30000
            writeTimeoutMs = 30000
        }
    }

    companion object {
        val instance: DefaultHttpConfigurer = DefaultHttpConfigurer()
    }
}
