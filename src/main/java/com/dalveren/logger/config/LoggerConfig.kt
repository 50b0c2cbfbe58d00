/*
 * Holds the logger settings that LoggerImpl hands to each adapter through initialize: size and
 * file limits, timeouts, per-key formatters, the uploader and a session id supplier.
 */
package com.dalveren.logger.config

import com.dalveren.logger.uploader.LogUploader
import java.util.concurrent.TimeUnit

/**
 * Each timeout and interval is a pair of an amount and its TimeUnit, so a value such as 5 with
 * SECONDS keeps its unit.
 */
class LoggerConfig(
        val name: String,
        val sizeLimit: Long,
        val writeTimeout: Pair<Long, TimeUnit>,
        val uploadTimeout: Pair<Long, TimeUnit>,
        val formatters: HashMap<String, (Any?) -> String>,
        val appName: String,
        val retryInterval: Pair<Long, TimeUnit>,
        val uploader: LogUploader,
        val maxFileCount: Long,
        val cacheSize: Long,
        val sessionIdProvider: () -> String,
        val debuggable: Boolean,
        val enableUpload: Boolean,
)
