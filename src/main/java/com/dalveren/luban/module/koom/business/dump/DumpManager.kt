/*
 * Decides whether a heap dump may be taken for a report key and, if so, writes one on the IO
 * dispatcher through ForkStripHeapDumper, reporting each outcome to KoomListenerHub. checkAndDump
 * first runs a chain of gates: the config switch, sampling, SDK range, per-version period and
 * count, five-minute spacing and disk size. Several of these read or seed values in MmkvStore. The
 * dump path then stores a new count and last-dump time in the same store, so later calls are gated
 * by them. The isDumping flag is set on the caller thread and cleared at the end of the coroutine,
 * so a call that sees it set returns without launching another dump.
 */
package com.dalveren.luban.module.koom.business.dump

import com.dalveren.feeds.mediapick.safelyObtainNew

import android.os.Build
import com.dalveren.luban.base.filecache.mmkv.MmkvStore
import com.dalveren.luban.base.logger.Logger2
import com.dalveren.luban.ccms.MonitorConfigs
import com.dalveren.luban.common.koom.KoomListenerHub
import com.dalveren.luban.common.utils.device.DeviceUtils
import com.dalveren.luban.module.koom.business.KoomDependencies
import com.dalveren.luban.module.koom.business.KoomStorageKeys
import com.dalveren.luban.module.koom.business.celling.watcher.CellingWatcher
import com.dalveren.luban.module.koom.business.celling.watcher.WatcherUtils
import com.dalveren.luban.threads.ThreadDispatchers
import java.io.File
import java.util.Random
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

object DumpManager {
    private const val TAG_CHECK = "KOOM_DumpChecker"
    private const val TAG_MANAGER = "KOOM_DumpManager"

    /**
     * Volatile, so the reset written at the end of the IO coroutine is seen by the next caller on
     * another thread.
     */
    @Volatile
    private var isDumping = false

    /**
     * Each gate returns false from the run block, which makes the also block log a warning and
     * return from checkAndDump; only when every gate passes does control reach the dumping flag.
     */
    fun checkAndDump(reportKey: String, dumpConfig: MonitorConfigs.KoomMonitor.Dump) {
        run {
            if (!dumpConfig.dumpOn) {
                return@run false
            }
            val percent = dumpConfig.sampleRate
            // 100% 全部捞，0 全部不捞，[1,100)表示采样概率
            if (percent < 100 && (percent <= 0 || Random().nextInt(100) >= percent)) {
                return@run false
            }

            // Dumps are allowed only on API levels 21 through 30 inclusive.
            if (Build.VERSION.SDK_INT !in 21..30) {
                return@run false
            }
            // record the first launch time of the current version if it is not stored yet
            var currentVersionFirstLaunchTime = MmkvStore.getLong(KoomStorageKeys.firstLaunchTimeKey, 0L) ?: 0L
            if (currentVersionFirstLaunchTime == 0L) {
                currentVersionFirstLaunchTime = System.currentTimeMillis()
                // Reads the key a second time and writes only while it is still unset, so a time
                // that is already stored is not overwritten.
                if ((MmkvStore.getLong(KoomStorageKeys.firstLaunchTimeKey, 0L) ?: 0L) <= 0L) {
                    MmkvStore.putValue(KoomStorageKeys.firstLaunchTimeKey, currentVersionFirstLaunchTime)
                }
            }
            Logger2.logDebugIfEnabled(TAG_CHECK, "curVersionFirstLaunchTime: $currentVersionFirstLaunchTime")
            // Once more than dumpPeriodPerVersion milliseconds have passed since that first
            // launch, every later call is rejected here.
            if (System.currentTimeMillis() - currentVersionFirstLaunchTime
                > dumpConfig.dumpPeriodPerVersion
            ) {
                Logger2.logInfo(TAG_CHECK, "exceed current version dump period!")
                return@run false
            }
            val dumpCountPerVersion = dumpConfig.dumpMaxCountPerVersion
            val dumpCount = KoomStorageKeys.dumpCount
            Logger2.logDebugIfEnabled(TAG_CHECK, "current dump count:$dumpCount")
            // The check is strictly greater, so a stored count equal to dumpMaxCountPerVersion
            // still passes this gate.
            if (dumpCount > dumpCountPerVersion) {
                Logger2.logInfo(TAG_CHECK, "exceed current version dump count!")
                return@run false
            }

            val lastDumpTime = MmkvStore.mmkv?.decodeLong(KoomStorageKeys.lastDumpTimeKey, 0L) ?: 0L
            // 5 * 60 * 1000 is 300000 ms; a stored time of 0 means no dump has been recorded, so
            // the spacing check is skipped.
            if (lastDumpTime != 0L && System.currentTimeMillis() - lastDumpTime < (5 * 60 * 1000)) {
                Logger2.logInfo(TAG_CHECK, "The time interval since the last dump is too short")
                return@run false
            }
            // Requires more than 1024 MB of total storage as reported by DeviceUtils.
            if (DeviceUtils().totalStorageMB > 1024) {
                true
            } else {
                Logger2.logInfo(TAG_CHECK, "not enough disk space!")
                false
            }
        }.also {
            if (!it) {
                Logger2.logWarning(TAG_MANAGER, "not meet the dump condition, skip")
                return
            }
        }

        if (isDumping) {
            Logger2.logDebugIfEnabled(TAG_MANAGER, "dump task is running, skip")
            return
        }
        isDumping = true
        // Both extra-info values are captured on the calling thread before the coroutine starts,
        // and are passed to onHeadDumped only on success.
        val watcherInfo = CellingWatcher.getExtraInfo()
        val leakObjectsFileInfo = WatcherUtils.getExtraInfo()
        GlobalScope.launch(ThreadDispatchers.ioDispatcher) {
            val dumper = ForkStripHeapDumper()
            try {
                KoomListenerHub.onHeadDumpTriggered(reportKey)
                // create the hprof file while holding the dependencies lock
                val file: File? = try {
                    // A null fileLock just skips locking; a null api leaves file null, which is
                    // reported below as a -1 failure.
                    KoomDependencies.fileLock?.lock()
                    KoomDependencies.api?.hprofDir()?.let {
                        it.safelyObtainNew(reportKey, "hprof")
                    }
                } finally {
                    KoomDependencies.fileLock?.unlock()
                }
                if (file == null) {
                    KoomListenerHub.onHeadDumpFailed(reportKey, -1, "dump failed, but not error")
                } else {
                    val startTime = System.currentTimeMillis()
                    // update dumpCount
                    MmkvStore.putValue(KoomStorageKeys.dumpCountKey, KoomStorageKeys.dumpCount + 1)
                    // update lastDumpTime
                    val lastDumpTime = System.currentTimeMillis()
                    MmkvStore.putValue(KoomStorageKeys.lastDumpTimeKey, lastDumpTime)

                    val res = dumper.dump(file.absolutePath)
                    // costTime spans the counter writes as well as the dump itself.
                    val costTime = System.currentTimeMillis() - startTime

                    if (!res) {
                        KoomListenerHub.onHeadDumpFailed(reportKey, -1, "dump failed, but not error")
                    } else {
                        Logger2.logDebugIfEnabled(
                            TAG_MANAGER,
                            "dump hprof complete, costTime:" + costTime + " fileName:" + file.name +
                                " filePath:" + file.absolutePath + " origin fileSize:" +
                                file.length() / 1024f / 1024f +
                                " JVM max memory:" + Runtime.getRuntime().maxMemory() / 1024f / 1024f +
                                " JVM free memory:" + Runtime.getRuntime().freeMemory() / 1024f / 1024f +
                                " JVM total memory:" + Runtime.getRuntime().totalMemory() / 1024f / 1024f
                        )
                        KoomListenerHub.onHeadDumped(
                            reportKey,
                            file,
                            costTime,
                            true,
                            watcherInfo,
                            leakObjectsFileInfo
                        )
                    }
                }
            } catch (e: Throwable) {
                // Any Throwable from the try block, including one thrown by a listener, is
                // reported with code -2, and the flag reset below still runs.
                KoomListenerHub.onHeadDumpFailed(reportKey, -2, "dump error, ${e.message}")
            }
            // The flag is cleared only here, after success, failure or a caught error, so the next
            // checkAndDump can start a dump.
            isDumping = false
        }
    }
}
