/*
 * Runs log writes, uploads and clean-ups as queued jobs, in order, on one background thread
 * started by the first enqueued job. Runs of write jobs are batched. Each log becomes JSON,
 * through a per-tag formatter when one is registered, and an oversized record is replaced by an
 * error object. Each record is then encrypted, Base64-encoded and appended to the current file,
 * which is reused until it is too large, too old or has another tag. Uploads and trimming go to a
 * lazily created LogUploader.
 */
package com.dalveren.splogger.handler

import android.os.SystemClock
import android.util.Base64
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.dalveren.splogger.LogUploader
import com.dalveren.splogger.Splogger
import com.dalveren.splogger.data.Log
import com.dalveren.splogger.data.LoggerConfig
import com.dalveren.splogger.encrypt.CryptoConstants
import com.dalveren.splogger.extension.ByteCountingStream
import com.dalveren.splogger.formatter.LogFormatter
import com.dalveren.splogger.handler.LogToFileHandler.Job.FlushJob
import com.dalveren.splogger.handler.LogToFileHandler.Job.UploadLog
import com.dalveren.splogger.handler.LogToFileHandler.Job.WriteLog
import java.io.BufferedWriter
import java.io.File
import java.io.FileWriter
import java.io.OutputStreamWriter
import java.io.UnsupportedEncodingException
import java.security.GeneralSecurityException
import java.security.MessageDigest
import java.util.concurrent.LinkedBlockingQueue
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

class LogToFileHandler(private val config: LoggerConfig) : LogHandler2 {

    /**
     * Checked both outside and inside the lock, so the worker thread is started at most once.
     */
    @Volatile
    var running = false
    private val logger = lazy { LogUploader(config) }
    /**
     * Unbounded, so offer always succeeds. The worker is the only consumer, so the job seen by
     * peek in drainBatch is the one poll removes.
     */
    private val queue = LinkedBlockingQueue<Job>()
    private val formatter = LogFormatter(config)

    override fun write(item: Log) {
        enqueue(WriteLog(item))
    }

    override fun upload(allowReject: Boolean, callback: Splogger.ResultCallback) {
        enqueue(UploadLog(allowReject, callback))
    }

    override fun clear() {
        enqueue(FlushJob)
    }

    private fun enqueue(job: Job) {
        if (!running) {
            synchronized(this) {
                if (!running) {
                    running = true
                    Thread{
                        // Loops forever. A Throwable from any job is printed and the loop goes on
                        // with the next job.
                        while (true) {
                            try {
                                val current = queue.take()
                                when (current) {
                                    is FlushJob -> logger.value.trimLogs()
                                    is WriteLog-> writeBatch(drainBatch(current))
                                    is UploadLog -> logger.value.upload(current.allowReject, current.callback)
                                }
                            } catch (e: Throwable) {
                                e.printStackTrace()
                            }
                        }
                    }.apply {
                        name= "SPLogger"
                        start()
                    }
                }
            }
        }
        queue.offer(job)
    }

    /**
     * Gathers up to batchSize write jobs in queue order and stops at the first other job, so
     * uploads and clean-ups keep their place. For example, with batchSize 3 and W2 then U queued
     * behind W1, the batch is [W1, W2] and U runs next. On an empty queue it waits flushInterval
     * and stops unless something arrived meanwhile.
     */
    private fun drainBatch(first: WriteLog): List<WriteLog> {
        val batch = mutableListOf(first)
        while (batch.size < config.batchSize) {
            when (val next = queue.peek()) {
                is WriteLog -> batch.add(queue.poll() as WriteLog)
                null -> {
                    SystemClock.sleep(config.flushInterval)
                    if (queue.peek() != null) {
                        continue
                    } else {
                        break
                    }
                }
                else -> break
            }
        }
        return batch
    }

    private fun writeBatch(batch: List<WriteLog>) {
        if (batch.isNotEmpty()) {
            val uploader = logger.value
            val now = System.currentTimeMillis()
            // Time since the stored clean-up time, with now given as the fallback. If 90000 ms
            // have passed against a cleanupInterval of 60000, the stored time moves to now and
            // logs are trimmed before this batch is written.
            val sinceCleanUp = now - uploader.getOrPutLong(uploader.config.pref, LAST_CLEAN_UP_PREF_KEY, now)
            if (sinceCleanUp > uploader.config.cleanupInterval) {
                uploader.config.pref.edit().putLong(LAST_CLEAN_UP_PREF_KEY, now).apply()
                uploader.trimLogs()
            }

            // Keep appending to the last file unless it is missing, too large, too old or has another tag
            val logDir = uploader.getLogDir()
            var fileName = uploader.config.pref.getString(LAST_EDIT_FILE_PREF_KEY, "dummy") ?: ""
            val lastFile = File(logDir, fileName)
            // New files are named <millis>-<fileTag>.log, so the tag is the second dash-separated
            // part; for example, "123-app.log" gives "app".
            val lastTag = lastFile.nameWithoutExtension.split("-").getOrNull(1) ?: ""
            val checkTime = System.currentTimeMillis()
            val reusable = lastFile.exists() &&
                lastFile.length() < uploader.config.maxFileSize &&
                lastFile.lastModified() + uploader.config.maxFileAge >= checkTime &&
                lastTag == uploader.config.fileTag
            // The new name is stored so that later batches append to the same file.
            if (!reusable) {
                fileName = "${System.currentTimeMillis()}-${uploader.config.fileTag}.log"
                uploader.config.pref.edit().putString(LAST_EDIT_FILE_PREF_KEY, fileName).apply()
            }
            val logFile = File(logDir, fileName)
            if (!logFile.exists()) {
                logFile.createNewFile()
            }

            BufferedWriter(FileWriter(logFile, true)).use { writer ->
                batch.forEach {
                    val l = it.log
                    // Without a registered formatter, or if formatting or parsing throws, the
                    // whole Log is serialised as it is.
                    val fn = formatter.config.formatterRegistry[l.tag]
                    var str =
                        if (fn == null) {
                            formatter.gson.toJson(l)
                        } else {
                            try {
                                formatter.gson.toJson(
                                    formatter.buildLogObject(
                                        JsonParser().parse(fn.format(l.data)),
                                        l
                                    )
                                )
                            } catch (e: Throwable) {
                                formatter.gson.toJson(l)
                            }
                        }
                    // Writing through a byte-counting stream only measures the record's encoded
                    // size.
                    val stream = ByteCountingStream()
                    BufferedWriter(OutputStreamWriter(stream)).use { w -> w.write(str) }

                    val limit = formatter.config.bufferSize
                    // A bufferSize below 1 turns this check off. Otherwise a record of at least
                    // that many bytes, such as 1500 against 1024, is replaced by an error object
                    // that keeps the tag, timestamp and thread id.
                    str = if (limit >= 1 && stream.byteCount >= limit) {
                        formatter.gson.toJson(
                            formatter.buildLogObject(
                                JsonObject().apply {
                                    addProperty(ERROR, LARGE_TRANSACTION)
                                }, l
                            )
                        )
                    } else {
                        str
                    }
                    // Each encrypted record ends with a unit separator and a line break
                    writer.append("${str.encrypt(config.secretKey.value)}\u001f\n")
                    // Runs once the record is in the buffered writer, before the final flush.
                    l.listener?.onSuccess()
                }
                writer.flush()
            }
        }
    }

    // AES/GCM with a key derived from the SHA-256 of the secret, Base64 without line wrapping
    private fun String.encrypt(secret: String): String {
        try {
            // The key is recomputed from the secret for every record, so the same secret always
            // yields the same key.
            val digest = MessageDigest.getInstance("SHA-256")
            val secretBytes = secret.toByteArray(charset("UTF-8"))
            digest.update(secretBytes, 0, secretBytes.size)
            val keySpec = SecretKeySpec(digest.digest(), "AES")
            val iv = CryptoConstants.IV
            val plain = toByteArray(charset("UTF-8"))
            val cipher = Cipher.getInstance("AES/GCM/NoPadding")
            cipher.init(Cipher.ENCRYPT_MODE, keySpec, IvParameterSpec(iv))
            // NO_WRAP keeps line breaks out of the Base64 text, so each record occupies exactly
            // one line of the file.
            return Base64.encodeToString(cipher.doFinal(plain), Base64.NO_WRAP)
        } catch (e: UnsupportedEncodingException) {
            // Other exceptions pass through unchanged to the worker loop, and the records after
            // the failing one in that batch are not written.
            throw GeneralSecurityException(e)
        }
    }

    sealed class Job {
        data class WriteLog(val log: Log) : Job()
        data class UploadLog(val allowReject: Boolean, val callback: Splogger.ResultCallback) : Job()
        object FlushJob : Job()
    }

    companion object {
        private const val ERROR = "error"
        private const val LARGE_TRANSACTION = "large-transaction"
        /**
         * SharedPreferences keys for the last clean-up time and the name of the file being
         * appended to.
         */
        private const val LAST_CLEAN_UP_PREF_KEY = "LAST_CLEAN_UP_PREF_KEY"
        private const val LAST_EDIT_FILE_PREF_KEY = "LAST_EDIT_FILE_PREF_KEY"
    }
}
