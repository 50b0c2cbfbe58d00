/*
 * Uploads JSON records cached on disk and deletes each one once the reporter returns DELIVERED or
 * FAILURE. install schedules one sweep after REPORT_DELAY, and reportAllExistsData walks the cache
 * directory, passing each .json file to reportData. reportData reads the file under fileLock,
 * builds a model with createInfo, and starts the upload in GlobalScope, so the lock is released
 * before the upload finishes. Subclasses supply the cache directory, reporter and parser, and can
 * turn all reporting off by overriding canReport.
 */
package com.dalveren.luban.module.portal

import com.dalveren.feeds.mediapick.traverseCache
import com.dalveren.feeds.mediapick.safelyRead
import com.dalveren.luban.base.filecache.service.FileCacheEntry
import com.dalveren.luban.base.logger.Logger2
import com.dalveren.luban.common.model.CommonDataModel
import com.dalveren.luban.common.reporter.Reporter
import com.dalveren.luban.common.reporter.ReportResult
import com.dalveren.luban.common.utils.lazy.LazyValue
import com.dalveren.luban.module.LubanModule
import com.dalveren.luban.module.task.TaskProvider
import com.dalveren.luban.threads.DelayHelper
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import java.io.File
import java.io.IOException
import java.util.concurrent.locks.Lock
import java.util.concurrent.locks.ReentrantLock

abstract class BasePortalModule : LubanModule {
    companion object {
        private const val TAG = "BasePortalModule"
        internal const val REPORT_DELAY: Long = 10000
    }

    /**
     * Reentrant because reportAllExistsData holds it while calling reportData, which locks again,
     * and reportData can call removeFile while it still holds the lock.
     */
    val fileLock: Lock by lazy { ReentrantLock() }

    val fileMgr: FileCacheEntry by LazyValue { fileCacheDir() }

    abstract fun fileCacheDir(): FileCacheEntry

    abstract fun reporter(): Reporter

    abstract fun createInfo(json: String): CommonDataModel

    override fun taskFactories(): List<TaskProvider>? = null

    override fun taskFactory(): TaskProvider? = null

    override fun install() {
        if (canReport()) {
            DelayHelper.delay({
                /**
                 * 每次阅后即焚
                 */
                reportAllExistsData()
            }, REPORT_DELAY)
        }
    }

    open fun canReport() = true

    fun reportAllExistsData() {
        if (canReport()) {
            try {
                fileLock.lock()
                // Only files ending in .json are passed on; reportData checks the suffix again for
                // callers that pass a file directly.
                fileMgr.file.traverseCache().filter { it.name.endsWith(".json") }.forEach {
                    reportData(it)
                }
            } finally {
                fileLock.unlock()
            }
        }
    }

    fun reportData(file: File?) {
        if (canReport() && file != null && file.name.endsWith(".json")) {
            Logger2.logInfo(TAG, "report file path->${file.path} ")
            try {
                fileLock.lock()
                file.safelyRead { reader ->
                    try {
                        val buffer = StringBuilder()
                        // Lines are joined with no separator, so the text given to createInfo has
                        // its line breaks removed.
                        for (line in reader.lineSequence()) {
                            buffer.append(line)
                        }
                        val commonDataModel = createInfo(buffer.toString())
                        buffer.clear()
                        // This coroutine can run after fileLock has been released, so removeFile
                        // must take the lock again before it deletes the file.
                        GlobalScope.launch {
                            val status = reporter().report(commonDataModel, 100)
                            when (status) {
                                // Both DELIVERED and FAILURE delete the file; any other result
                                // leaves it on disk for a later sweep.
                                ReportResult.DELIVERED, ReportResult.FAILURE -> {
                                    Logger2.logInfo(TAG, "reportExistsData status is $status and remove file ${file.path}")
                                    removeFile(file)
                                }
                                else -> {
                                    Logger2.logInfo(TAG, "reportExistsData status is $status")
                                }
                            }
                        }
                    } catch (e: OutOfMemoryError) {
                        Logger2.logError(TAG, e, "Encountered OOM delivering payload, falling back to persist on disk")
                    } catch (e: IOException) {
                        Logger2.logError(TAG, e, "IOException encountered in request")
                    } catch (e: Throwable) {
                        Logger2.logError(TAG, e, "Unexpected error delivering payload")
                        removeFile(file)
                    }
                }

            } finally {
                fileLock.unlock()
            }
        }
    }

    internal fun removeFile(file: File) {
        try {
            fileLock.lock()
            file.delete()
        } catch (e: Throwable) {
            Logger2.logError(TAG, e, "removeFile ${file.path} failed ")
        } finally {
            fileLock.unlock()
        }
    }
}
