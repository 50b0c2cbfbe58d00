package com.dalveren.splogger.encrypt

/**
 * The 12-byte GCM nonce the log files are encrypted with.
 */
object CryptoConstants {
    @JvmField
    val IV = ByteArray(12)
}
