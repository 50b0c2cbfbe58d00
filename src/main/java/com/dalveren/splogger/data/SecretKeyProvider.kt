/*
 * Returns the result of the builder's current secretKey function on every invocation.
 */
package com.dalveren.splogger.data

internal class SecretKeyProvider(private val builder: LoggerConfig.LoggerConfigBuilder) : () -> String {
    override fun invoke(): String {
        return builder.secretKey()
    }
}
