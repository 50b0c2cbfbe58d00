/*
 * Frees space under the app_react directory when the disk usage manager asks for an active or
 * early cleanup. The init block builds fixed lists of split Hermes folders and diff.zip files for
 * the xhdpi and xxhdpi densities. cleanup deletes those first, then .tmp files inside the
 * versioned folders, then React Native images chosen by two database-backed selectors. Image
 * selection is skipped unless the feature flag is set and zip image download is not needed, and
 * each selected image also has its row removed through rnImageDao. shouldCleanActively runs the
 * same selections only to ask whether anything exists.
 */
package com.dalveren.app.diskusagemanager.callback

import com.ixtefen.android.appkit.logging.AppLogger
import com.ixtefen.reactpush.DensityUtils
import com.dalveren.app.BuildConfig
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.database.DatabaseManager
import com.dalveren.app.database.orm.bean.DBRNImage
import com.dalveren.app.react.ReactApplication
import com.dalveren.diskusagemanager.DiskUsageManager
import com.dalveren.diskusagemanager.data.CleanupReason
import com.dalveren.luban.common.utils.storage.diskSize
import java.io.File
import java.io.FilenameFilter

class AppReactCleanupCallback : DiskUsageManager.DiskCleanUpCallback {

    private val rnImageDirectoryPath = ReactApplication.get().component.reactConfig()
        .directoryPath
    private val rnImageDao = DatabaseManager.getInstance().rnImageDao
    /**
     * Read once at construction, so later changes to the manifest state or the feature store do
     * not affect this instance; when false, both image selectors return empty lists.
     */
    private val isFeatureOn =
        !ReactApplication.get().component.manifestStore().state.isNeedImageZipDownload &&
                ShopeeApplication.get().component.featureStore().getBoolean(
                    "ccae56e19b846169b796d8d421472773f167c6df4995915344ea4bbb35c00812",
                    false
                )
    /**
     * Unversioned v6 split Hermes folders, removed whole.
     */
    private val folders = mutableListOf<File>()
    /**
     * diff.zip paths inside each versioned folder; with REACT_PLATFORM_VERSION 9, for example,
     * this holds six entries, v7, v8 and v9 for each of the two densities, and a version below 7
     * leaves it empty.
     */
    private val files = mutableListOf<File>()
    /**
     * Versioned folder paths that getTempFiles scans for .tmp files.
     */
    private val splitHermesFolderPaths = mutableListOf<String>()

    init {
        listOf("xhdpi", "xxhdpi").forEach {
            val folderPath = "app_react/v6.split.hermes.$it"
            folders.add(File(ShopeeApplication.get().filesDir.parent, folderPath))

            for (version in 7..BuildConfig.REACT_PLATFORM_VERSION) {
                val folderPathWithVersion =
                    "${ShopeeApplication.get().filesDir.parent!!}/app_react/v$version" +
                            ".split.hermes.$it"
                splitHermesFolderPaths.add(folderPathWithVersion)
                files.add(File("$folderPathWithVersion/diff.zip"))
            }
        }
    }

    object TmpFileFilter : FilenameFilter {
        override fun accept(dir: File?, name: String): Boolean {
            return name.endsWith(".tmp")
        }
    }

    override val directories: List<String>
        get() = listOf("${ShopeeApplication.get().filesDir.parent}/app_react")

    override val name: String
        get() = "app_react"

    override fun cleanup(reason: CleanupReason) {
        // Every other reason returns here, so this callback only acts on ActiveCleanup and
        // EarlyCleanup.
        if (reason != CleanupReason.ActiveCleanup && reason != CleanupReason.EarlyCleanup) return

        // Cleanup deprecated files
        folders.filter { it.exists() }.forEach {
            // Each deletion is wrapped on its own, so a failure on one entry is logged and the
            // rest still run.
            try {
                it.deleteRecursively()
            } catch (e: Exception) {
                AppLogger.d(e)
            }
        }
        files.filter { it.exists() }.forEach {
            try {
                it.delete()
            } catch (e: Exception) {
                AppLogger.d(e)
            }
        }

        val tmpFileList = getTempFiles()
        tmpFileList.filter { it.exists() }.forEach {
            try {
                it.delete()
            } catch (e: Exception) {
                AppLogger.d(e)
            }
        }

        // A file is deleted only when it is a regular file, but the database row is removed by
        // name in every case.
        val outdatedImagesList = getUnusedRNImages()
        outdatedImagesList.forEach {
            if (it.isFile) {
                it.delete()
            }
            rnImageDao.deleteByName(it.name)
        }

        // Computed after the unused images and their rows are gone, so the size check reads the
        // reduced table.
        val leastFrequentlyUsedImagesList = getLeastFrequentlyUsedImages()
        leastFrequentlyUsedImagesList.forEach {
            if (it.isFile) {
                it.delete()
            }
            rnImageDao.deleteByName(it.name)
        }
    }

    override fun shouldCleanActively(): Boolean {
        try {
            // The || chain stops at the first true test, so the image queries run only when no
            // deprecated folder, diff file or temp file exists; any exception is logged and
            // reported as nothing to clean.
            return folders.filter { it.exists() }.isNotEmpty() ||
                    files.filter { it.exists() }.isNotEmpty() ||
                    getTempFiles().filter { it.exists() }.isNotEmpty() ||
                    getUnusedRNImages().filter { it.exists() }.isNotEmpty() ||
                    getLeastFrequentlyUsedImages().filter { it.exists() }.isNotEmpty()
        } catch (e: Exception) {
            AppLogger.d(e)
        }
        return false
    }

    private fun getTempFiles(): ArrayList<File> {
        val fileList = ArrayList<File>()
        for (path in splitHermesFolderPaths) {
            // listFiles returns null for a missing path or a non-directory, and such paths add
            // nothing.
            val file = File(path).listFiles(AppReactCleanupCallback.TmpFileFilter)
            file?.let { it -> fileList.addAll(it) }
        }
        return fileList
    }

    private fun getUnusedRNImages(): List<File> {
        if (!isFeatureOn) return ArrayList()
        val rnImageRemovalDuration = ShopeeApplication.get().component.settingConfigStore()
            .rnImageRemovalDuration
        // With an empty table there is no reference time, so nothing is selected.
        val freshestImage = rnImageDao.latestImage() ?: return ArrayList()
        val removalTimeThreshold = System.currentTimeMillis() - rnImageRemovalDuration
        // Proceeds only when even the freshest access is older than the removal duration; for
        // example, with a duration of 1000, now 5000 and the freshest access at 4500, the
        // threshold 4000 does not pass 4500 and the result is empty.
        if (removalTimeThreshold <= freshestImage.lastAccessedTime) return ArrayList()
        // Returns the rows that share the freshest access time, except init_timestamp, mapped to
        // files under the image directory; a query failure yields an empty list.
        return try {
            rnImageDao.dao.queryBuilder().where()
                .eq("lastAccessedTime", freshestImage.lastAccessedTime)
                .and()
                .ne("name", "init_timestamp")
                .query().map { File("$rnImageDirectoryPath${it.name}") }
        } catch (e: Exception) {
            ArrayList()
        }
    }

    private fun getLeastFrequentlyUsedImages(): List<File> {
        if (!isFeatureOn) return ArrayList()

        val rnImageDirFile = File(ReactApplication.get().component.reactConfig().directoryPath)
        if (!rnImageDirFile.exists()) return ArrayList()

        val sizeLimitConfig = ShopeeApplication.get().component.settingConfigStore()
            .rnImageDirectorySizeLimitConfig
        val density = ShopeeApplication.get().resources.displayMetrics.density
        val filterFolder: String? = DensityUtils.getDensityFolder(density)
        // A null or unlisted density folder falls back to the xxhdpi limit.
        val directoryLimitSize: Long = when (filterFolder) {
            "mdpi" -> sizeLimitConfig.mdpi
            "hdpi" -> sizeLimitConfig.hdpi
            "xhdpi" -> sizeLimitConfig.xhdpi
            "xxhdpi" -> sizeLimitConfig.xxhdpi
            else -> sizeLimitConfig.xxhdpi
        }

        val freshestImage = rnImageDao.latestImage() ?: return ArrayList()
        // Newest access first, leaving out every row that shares the freshest timestamp.
        var imageList: MutableList<DBRNImage> = try {
            rnImageDao.dao.queryBuilder()
                .orderBy("lastAccessedTime", false)
                .where()
                .ne("lastAccessedTime", freshestImage.lastAccessedTime)
                .query()
        } catch (e: Exception) {
            ArrayList()
        }

        // Only the queried rows are summed, so images at the freshest timestamp never count toward
        // the limit.
        var fullDirectoryDiskSize: Long = 0
        imageList.forEach {
            fullDirectoryDiskSize += diskSize(
                File("$rnImageDirectoryPath${it.name}")
            )
        }
        if (fullDirectoryDiskSize <= directoryLimitSize) return ArrayList()

        var previousDeletedImageSize: Long = 0

        // Keep the most recently accessed images up to the size limit; the remaining ones are returned
        while (previousDeletedImageSize < directoryLimitSize && imageList.size > 0) {
            // With a limit of 100 and sizes 60, 50, 30 and 20 in this order, 60 is taken (total
            // 60), then 50 (total 110 ends the loop), and the 30 and 20 entries are returned for
            // deletion.
            val dbRNImageEntry = imageList.removeAt(0)

            val file = File(rnImageDirectoryPath + dbRNImageEntry.name)
            if (file.isFile) {
                previousDeletedImageSize += diskSize(file)
            } else {
                // A row whose file is gone is removed from the database and adds nothing to the
                // total.
                rnImageDao.deleteByName(dbRNImageEntry.name)
            }
        }

        val fileList = imageList.map { File(rnImageDirectoryPath + it.name) }
        return fileList
    }
}
