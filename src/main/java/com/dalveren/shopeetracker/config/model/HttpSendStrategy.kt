package com.dalveren.shopeetracker.config.model

/**
 * One event type's sending rules from the remote config.
 */
data class HttpSendStrategy(
    var enable: Boolean = true,
    var threshold: Int = 20,
    var uploadInterval: Int = 30,
    var shouldUpload: Boolean = true,
    var maxDataSize: Int = 512 * 1024,
)
