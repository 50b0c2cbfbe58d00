package com.dalveren.splogger.data

import android.content.Context
import android.content.SharedPreferences
import com.dalveren.splogger.formatter.LogFormatter2
import com.dalveren.splogger.handler.FileConsumer
import java.io.File
import java.util.HashMap
import java.util.concurrent.TimeUnit

class LoggerConfig(
    // For writing/reading arbitrary key-value pairs (e.g., tracking last upload time).
    val pref: SharedPreferences,

    // The directory where all logs are stored.
    val logDir: File,

    // The maximum size of a single log file in bytes. Default is 2 MB.
    val maxFileSize: Long,

    // The interval between two consecutive cleanup operations, in milliseconds. Default is 1 day.
    val cleanupInterval: Long,

    // The maximum age of a log file in milliseconds. Logs older than this will be deleted. Default is 7 days.
    val maxLogAge: Long,

    // The app version
    val appVersionName: String,

    // The interval between two consecutive uploads, in milliseconds. Default is 1 day.
    val uploadInterval: Long,

    // A map of log formatters, where the key is the formatter name and the value is the formatter instance.
    val formatterRegistry: HashMap<String, LogFormatter2>,

    // The interval at which the log buffer is flushed to disk, in milliseconds. Default is 1 second.
    val flushInterval: Long,

    // The maximum number of logs to process in a single batch. Default is 10.
    val batchSize: Int,

    // Receives each log file to upload. Uploading fails if it is not set.
    val uploadHandler: FileConsumer?,

    // The maximum size of the log buffer in bytes. Default is 100 KB.
    val bufferSize: Long,

    // The maximum total size of all log files in bytes. Older logs are deleted if this is exceeded.
    val maxTotalSize: Long,

    // The secret key, resolved lazily. Defaults to a fixed string if not provided.
    val secretKey: Lazy<String>,

    // How long one log file keeps taking new records, in milliseconds.
    val maxFileAge: Long,

    // The tag in each log file's name; a file with another tag is not appended to.
    val fileTag: String,
) {
    /**
     * Mutable defaults. Durations are in milliseconds, for example 1 day is 86,400,000.
     */
    class LoggerConfigBuilder(context: Context) {
        /**
         * Fixed file name in private mode. It is a val, so only logDir and the other vars can be
         * overridden.
         */
        val pref: SharedPreferences = context.getSharedPreferences("sp_logger_pref", Context.MODE_PRIVATE)
        var logDir: File = File(context.filesDir, "sp_logs")
        /**
         * 2 MB is 2,097,152 bytes.
         */
        var maxFileSize: Long = 2 * 1024 * 1024
        var cleanupInterval: Long = TimeUnit.DAYS.toMillis(1)
        var maxLogAge: Long = TimeUnit.DAYS.toMillis(7)
        var appVersionName: String = "undefined"
        var uploadInterval: Long = TimeUnit.DAYS.toMillis(1)
        var formatterRegistry: HashMap<String, LogFormatter2> = HashMap()
        var flushInterval: Long = TimeUnit.SECONDS.toMillis(1)
        var batchSize: Int = 10
        var uploadHandler: FileConsumer? = null
        /**
         * 100 KB is 102,400 bytes.
         */
        var bufferSize: Long = 100 * 1024
        /**
         * 20 MB is 20,971,520 bytes. This caps the whole directory, which trimLogs enforces.
         */
        var maxTotalSize: Long = 20 * 1024 * 1024
        /**
         * A plain function here. The config exposes the key as a Lazy, so it is resolved once, on
         * first use.
         */
        var secretKey: () -> String = DefaultSecretKey
        var maxFileAge: Long = TimeUnit.HOURS.toMillis(1)
        var fileTag: String = "log"

        object DefaultSecretKey : () -> String {
            override fun invoke(): String = "PLACEHOLDER_KEY!"
        }
    }
}
