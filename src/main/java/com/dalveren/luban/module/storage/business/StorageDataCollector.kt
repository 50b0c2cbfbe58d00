/*
 * Measures the app's storage footprint and fills a StorageInfo report. collect runs three steps in
 * order. fillFileInfo walks the internal app directory, the external app directory and the install
 * directory on the IO dispatcher, filters the walked items by the monitor config and serializes
 * them as a JSON payload. fillDiskInfoCompat reads system-reported app, data and cache sizes, with
 * reflective fallbacks before API 26. fillAppInfo adds install times, the total disk size and the
 * blacklist as JSON. storageConfig is the only shared state, and it decides which folders are
 * reported.
 */
package com.dalveren.luban.module.storage.business

import com.dalveren.feeds.mediapick.getDeclaredMethodCompat

import android.app.usage.StorageStatsManager
import android.content.Context
import android.content.pm.IPackageStatsObserver
import android.content.pm.PackageManager
import android.os.Build
import android.os.UserHandle
import android.os.storage.StorageManager
import androidx.annotation.RequiresApi
import com.dalveren.luban.api.storage.data.PayloadItem
import com.dalveren.luban.base.logger.Logger2
import com.dalveren.luban.ccms.MonitorConfigs
import com.dalveren.luban.common.utils.app.AppInfo
import com.dalveren.luban.common.utils.context.AppContextHolder
import com.dalveren.luban.common.utils.gson.GsonUtils2
import com.dalveren.luban.common.utils.storage.diskSize
import com.dalveren.luban.module.storage.data.AppDiskInfo
import com.dalveren.luban.module.storage.data.StorageInfo
import java.io.File
import java.lang.reflect.Method
import java.util.LinkedHashSet
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlin.math.max
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext

/**
 * Holds no mutable state of its own, and each collect call builds a fresh StorageInfo, so one
 * instance can be reused.
 */
class StorageDataCollector(private val storageConfig: MonitorConfigs.StorageMonitor) {

    companion object {
        private const val TAG = "STORAGE_StorageDataCollectorV2"
    }

    /**
     * Any throwable from a fill step discards the partly filled result and returns an empty
     * StorageInfo. collectCost is wall-clock milliseconds across all three steps and is set only
     * on success.
     */
    suspend fun collect(): StorageInfo {
        val s = StorageInfo()
        return try {
            val start = System.currentTimeMillis()
            fillFileInfo(s)
            fillDiskInfoCompat(s)
            fillAppInfo(s)
            s.collectCost = System.currentTimeMillis() - start
            s
        } catch (e: Throwable) {
            Logger2.logInfo(TAG, "collect(), error: $e")
            StorageInfo()
        }
    }

    /**
     * Leaves storageInfo unchanged when there is no app context or when the API 26 query fails and
     * returns null. The legacy path always yields a value, which is an empty AppDiskInfo when
     * every reflective attempt fails.
     */
    suspend fun fillDiskInfoCompat(storageInfo: StorageInfo) {
        val ctx = AppContextHolder.appContext ?: return
        Logger2.logDebug(TAG, "packagerManeger: ${ctx.packageManager}")

        val diskInfo = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            getAppDiskInfo26(ctx)
        } else {
            getAppDiskInfoLegacy(ctx)
        }

        if (diskInfo != null) {
            storageInfo.appSize = diskInfo.apkBytes
            storageInfo.cacheSize = diskInfo.cacheBytes
            storageInfo.dataSize = diskInfo.dataBytes
            storageInfo.totalSize = diskInfo.totalBytes
        }
    }

    @RequiresApi(Build.VERSION_CODES.O)
    private fun getAppDiskInfo26(ctx: Context): AppDiskInfo? {
        return try {
            val sm = ctx.getSystemService(Context.STORAGE_STATS_SERVICE) as StorageStatsManager
            val storageManager = ctx.getSystemService(Context.STORAGE_SERVICE) as StorageManager
            val dataDir = ctx.dataDir
            Logger2.logDebug(TAG, "dataDir: ${dataDir.path}")
            // Picks the storage volume that holds the app data directory, so the stats are queried
            // on that volume.
            val uuid = storageManager.getUuidForPath(ctx.dataDir)
            val uid = ctx.applicationInfo.uid
            val storageStats = sm.queryStatsForPackage(uuid, ctx.packageName, UserHandle.getUserHandleForUid(uid))
            // Data excludes cache, while total counts app plus the full data. For example, app 10,
            // data 50 and cache 20 give data 30, cache 20 and total 60.
            val diskInfo = AppDiskInfo(
                storageStats.appBytes,
                storageStats.dataBytes - storageStats.cacheBytes,
                storageStats.cacheBytes,
                storageStats.appBytes + storageStats.dataBytes
            )
            Logger2.logDebug(TAG, "diskInfo: $diskInfo")
            diskInfo
        } catch (e: Throwable) {
            Logger2.logInfo(TAG, "getAppDiskInfo26:error msg: $e")
            null
        }
    }

    /**
     * Suspends until a PackageStatsCallback built on the continuation is invoked. If no reflective
     * call could be made, it resumes directly with an empty AppDiskInfo.
     */
    private suspend fun getAppDiskInfoLegacy(ctx: Context): AppDiskInfo = suspendCoroutine<AppDiskInfo> { cnt ->
        try {
            // First tries the public two-argument getPackageSizeInfo found through getMethod. Any
            // failure, including a missing method, falls through to the declared-method lookups
            // below.
            PackageManager::class.java.getMethod(
                "getPackageSizeInfo",
                String::class.java,
                IPackageStatsObserver::class.java
            ).apply { isAccessible = true }.invoke(
                ctx.packageManager,
                ctx.packageName,
                PackageStatsCallback(cnt)
            )
        } catch (e: Throwable) {
            Logger2.logInfo(TAG, "getAppDiskInfoLegacy : error msg: $e")
            try {
                // Below API 24 this tries the three-argument variant, passing 0 for the int
                // parameter, then the two-argument declared variant. From API 24 on it tries
                // getPackageSizeInfoAsUser instead.
                if (Build.VERSION.SDK_INT < 24) {
                    var m: Method? = getDeclaredMethodCompat(
                        ctx.packageManager,
                        "getPackageSizeInfo",
                        String::class.java,
                        Int::class.javaPrimitiveType!!,
                        IPackageStatsObserver::class.java
                    )
                    if (m != null) {
                        m.isAccessible = true
                        m.invoke(
                            ctx.packageManager,
                            ctx.packageName,
                            0,
                            PackageStatsCallback(cnt)
                        )
                        // the callback resumes the continuation
                        return@suspendCoroutine
                    } else {
                        m = getDeclaredMethodCompat(
                            ctx.packageManager,
                            "getPackageSizeInfo",
                            String::class.java,
                            IPackageStatsObserver::class.java
                        )
                        if (m != null) {
                            m.isAccessible = true
                            m.invoke(ctx.packageManager, ctx.packageName, PackageStatsCallback(cnt))
                            return@suspendCoroutine
                        }
                    }
                } else {
                    val m = getDeclaredMethodCompat(
                        ctx.packageManager,
                        "getPackageSizeInfoAsUser",
                        String::class.java,
                        Int::class.javaPrimitiveType!!,
                        IPackageStatsObserver::class.java
                    )
                    if (m != null) {
                        m.isAccessible = true
                        m.invoke(
                            ctx.packageManager,
                            ctx.packageName,
                            0,
                            PackageStatsCallback(cnt)
                        )
                        return@suspendCoroutine
                    }
                }
            } catch (errMsg: Throwable) {
                // Errors from the fallbacks are only logged, and control then reaches the resume
                // below.
                Logger2.logDebug(TAG, "errMsg: $errMsg")
            }
            // Reached only when no fallback invoked a method, so the caller still gets a result
            // instead of staying suspended.
            cnt.resume(AppDiskInfo())
        }
    }

    /**
     * 获取 App 安装时间和更新时间
     */
    fun fillAppInfo(storageInfo: StorageInfo) {
        // Missing install or update times are stored as 0.
        storageInfo.appFirstInstallData = AppInfo.firstInstallTime ?: 0L
        storageInfo.appLastUpdateData = AppInfo.lastUpdateTime ?: 0L
        val ctx = AppContextHolder.appContext
        // diskTotalSize is -1 without a context or when the query throws, and 0 below API 26.
        // Otherwise it is the total bytes of the default volume.
        val totalSize = if (ctx != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                try {
                    val storageManager =
                        ctx.getSystemService(StorageStatsManager::class.java)
                    storageManager.getTotalBytes(StorageManager.UUID_DEFAULT)
                } catch (e: Throwable) {
                    Logger2.logInfo(TAG, "getTotalDiskSize, err msg: $e")
                    -1L
                }
            } else 0L
        } else -1L
        storageInfo.diskTotalSize = totalSize
        // A null from toJson becomes an empty string.
        storageInfo.blackConfig = GsonUtils2.toJson(storageConfig.reportBlackList) ?: ""
    }

    suspend fun fillFileInfo(s: StorageInfo) {
        val ctx = AppContextHolder.appContext
        // The internal and external roots are the parents of the two cache directories. The
        // install size is later measured from the parent of the package resource path.
        val internalRootPath = ctx?.cacheDir?.parentFile?.path ?: ""
        val externalRootPath = ctx?.externalCacheDir?.parentFile?.path ?: ""
        val pkgResPath = ctx?.packageResourcePath ?: ""
        Logger2.logDebug(
            TAG,
            "internalRootPath: $internalRootPath, externalRootPath: $externalRootPath, pkgResPath:$pkgResPath"
        )

        // If any root is unknown, nothing is measured, and the size fields and payload keep their
        // defaults.
        if (internalRootPath.isEmpty() || externalRootPath.isEmpty() || pkgResPath.isEmpty()) {
            Logger2.logInfo(TAG, "root Path is empty")
            return
        }

        // The three walks run concurrently, each filling its own list, so the lists are read only
        // after every await.
        withContext(Dispatchers.IO) {
            val internalItemList = mutableListOf<PayloadItem>()
            val externalItemList = mutableListOf<PayloadItem>()

            val internalDef = async {
                measureSize(File(internalRootPath), internalItemList, 0)
            }
            val externalDef = async {
                measureSize(File(externalRootPath), externalItemList, 0)
            }
            // 统计安装包大小
            val installDef = async {
                // The install walk passes no list, so it contributes sizes only and never payload
                // items.
                measureSize(File(pkgResPath).parentFile, null, 0)
            }
            // Only the file-size half of each pair is stored here. Disk sizes stay on the
            // individual items.
            s.externalSize = externalDef.await().first
            s.internalSize = internalDef.await().first
            s.installSize = installDef.await().first

            val allItems = ArrayList<PayloadItem>().apply {
                addAll(internalItemList)
                addAll(externalItemList)
            }
            allItems.forEach {
                if (it.isFolder) {
                    // The copies keep absolute paths, because the matched originals have their
                    // paths rewritten further down.
                    s.allFolders.add(it.copy())
                }
            }
            Logger2.logDebug(TAG, "all Folder count: ${s.allFolders.size}")
            // A LinkedHashSet drops items matched by more than one configured path while keeping
            // the walk order.
            val matchItems = LinkedHashSet<PayloadItem>()
            if (storageConfig.monitorAllFolder) {
                matchItems.addAll(internalItemList)
                matchItems.addAll(externalItemList)
            } else {
                // 先根据业务配置的目录信息，组装出完整路径
                storageConfig.folderPaths.forEach { mi ->
                    val monitorItemFullPath = when (mi.rootType) {
                        0 -> "$internalRootPath${File.separator}${mi.path}"
                        1 -> "$externalRootPath${File.separator}${mi.path}"
                        // 预留扩展路径类型
                        else -> {
                            return@forEach
                        }
                    }
                    Logger2.logDebug(TAG, "monitorItemFullPath: $monitorItemFullPath")
                    val itemMonitor = when (mi.rootType) {
                        0 -> internalItemList
                        1 -> externalItemList
                        else -> {
                            return@forEach
                        }
                    }
                    // 根据业务配置筛出匹配的目录项
                    itemMonitor.filter { it.path.startsWith(monitorItemFullPath) }.run {
                        matchItems.addAll(this)
                    }
                }
            }
            Logger2.logDebug(TAG, "matchItems size: ${matchItems.size}")

            // Blacklist entries resolve to full paths the same way, and unknown root types are
            // dropped.
            val blackListFullPath = LinkedHashSet<String>().apply {
                storageConfig.reportBlackList.forEach { mi ->
                    val fullPath = when (mi.rootType) {
                        0 -> internalRootPath
                        1 -> externalRootPath
                        else -> {
                            return@forEach
                        }
                    } + File.separator + mi.path
                    add(fullPath)
                }
            }
            // An item must exceed the disk size threshold strictly and must not start with any
            // blacklisted path. Both filters compare absolute paths, so they have to run before
            // the rewrite below.
            val filterMatchItems = matchItems.filter {
                it.diskSize > storageConfig.reportDiskSizeThreshold
            }.filter { item ->
                blackListFullPath.none { black ->
                    item.path.startsWith(black)
                }
            }.toMutableList()

            // 按照目录层级排序
            if (filterMatchItems.size > 1) {
                // sortWith is stable, so items with the same level keep their order: internal
                // before external, each in the walk's children-first order.
                filterMatchItems.sortWith(LevelComparator())
            }
            val dot0 = "0"
            val dot1 = "1"
            val finalMatchItems = ArrayList<PayloadItem>(filterMatchItems.size)
            filterMatchItems.forEach {
                // Each root prefix is shortened to 0 or 1 in place. For example, with internal
                // root R, the path R/files/a becomes 0/files/a. This mutates the same objects held
                // in the walk lists.
                it.path = it.path.replace(internalRootPath, dot0)
                it.path = it.path.replace(externalRootPath, dot1)
                finalMatchItems.add(it)
            }
            Logger2.logDebug(
                TAG,
                "filter by blacklist matchItems size: ${finalMatchItems.size} "
            )

            s.itemList = finalMatchItems
            s.payload = GsonUtils2.toJson(finalMatchItems) ?: ""
            if (AppContextHolder.initialized) {
                // Also writes the payload to storage.json in the cache directory, or in the
                // working directory if the context is gone.
                val cacheDir = AppContextHolder.appContext?.cacheDir ?: File(".")
                val outPutFile = File(cacheDir, "storage.json")
                outPutFile.writeText(s.payload)
                Logger2.logDebug(TAG, "payload string has been output to ${outPutFile.path}")
            }
            Logger2.logDebug(TAG, "payload length : ${s.payload.length}")
        }
    }

    /**
     * Walks the tree depth-first and returns the file size and disk size of rootFile, including
     * all descendants. A null or missing file gives (0, 0) and adds no item.
     */
    fun measureSize(
        rootFile: File?,
        itemList: MutableList<PayloadItem>?,
        level: Int
    ): Pair<Long, Long> {
        if (rootFile == null || !rootFile.exists()) {
            return Pair(0L, 0L)
        }
        val isFolder = rootFile.isDirectory
        val path = rootFile.path
        // 特别注意，文件的fileSize和diskSize值是不同的，下面的逻辑也会有对应区分
        val fileSize = rootFile.length()
        val diskSize = diskSize(rootFile)
        val lastModify = rootFile.lastModified()
        val currentSystemTimeMillis = System.currentTimeMillis()
        // A modification time in the future is clamped to an interval of 0.
        val lastModifyInterval = max(0L, currentSystemTimeMillis - lastModify)
        val item = PayloadItem(
            isFolder,
            path,
            fileSize,
            diskSize,
            lastModifyInterval,
        ).apply {
            this.level = level
        }
        // A folder's totals are its own length and disk size plus its children's. For example, a
        // folder of 4096 holding files of 100 and 200 gives a file size of 4396. When listFiles
        // returns null, the folder keeps only its own values.
        if (rootFile.isDirectory) {
            var folderFileSize = item.fileSize
            var folderDiskSize = item.diskSize
            val chidrens = rootFile.listFiles()
            chidrens?.forEach {
                // Children are one level deeper than their parent, and the root is level 0.
                val (fileSize, diskSize) = measureSize(it, itemList, level + 1)
                folderFileSize += fileSize
                folderDiskSize += diskSize
            }
            item.fileSize = folderFileSize
            item.diskSize = folderDiskSize
        }
        // The item is added after its children, so each list holds descendants before their
        // folder.
        itemList?.add(item)
        return Pair(item.fileSize, item.diskSize)
    }
}
