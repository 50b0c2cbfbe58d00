/*
 * Builds and sends one internal storage report per run. It lists the directory and file items of
 * the app data directory, turns each path into one relative to that directory, and counts the
 * calendar months since the user was first seen. It stores the report time and user data size,
 * then hands the report to the tracker.
 */
package com.dalveren.app.util.device.storage

import com.dalveren.addon.bitracker.impl.BITrackerImpl
import com.dalveren.addon.bitracker.proto.TrackResult
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.libdeviceinfo.app.StorageDirItem
import com.dalveren.libdeviceinfo.app.StorageInfoProvider
import java.io.File
import java.lang.ref.WeakReference
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar

object StorageUsageCollector {

    /**
     * Activation or install dates that are not after this floor are treated as unusable.
     */
    val MIN_VALID_DATE: GregorianCalendar = GregorianCalendar(2015, 3 - 1, 3)

    class StorageCollectTask : Runnable {
        // Read from the package manager on every access; if the lookup fails or the install time
        // is not after the floor, the current time is used, which counts as one month.
        private val firstInstallDate: Date
            get() {
                try {
                    val packageInfo = ShopeeApplication.getApplication().packageManager.getPackageInfo(ShopeeApplication.getApplication().packageName, 0)
                    val installDate = Date(packageInfo.firstInstallTime)
                    if (installDate.after(MIN_VALID_DATE.time)) {
                        return installDate
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                return Date()
            }

        override fun run() {
            val fileList = mutableListOf<StorageDirItem>()
            val context = ShopeeApplication.get()
            val storageInfoProvider = StorageInfoProvider(WeakReference(context))
            // The base directory is the parent of the cache directory; if the weak reference has
            // already been cleared, the application's own cache directory is used.
            val baseDir: File = storageInfoProvider.contextRef.get()?.let {
                File(it.cacheDir.parent)
            } ?: run {
                File(ShopeeApplication.get().cacheDir.parent)
            }
            fileList.addAll(storageInfoProvider.dirItems.value)
            val value: MutableList<StorageDirItem> = storageInfoProvider.fileItems.value as MutableList<StorageDirItem>
            // Only the file items are filtered here: an item whose name equals the cache
            // directory's name is dropped.
            fileList.addAll(value.filterNot {
                it.name == storageInfoProvider.contextRef.get()?.cacheDir?.name
            })
            // Keeps the part after the base path, so "<base>/files" becomes "/files"; a path that
            // lacks the base path makes the index 1 lookup throw.
            val snapshots = fileList.map { SimpleFileSnapshot(it.path.split(baseDir.path)[1], it.size) }
            // Number of calendar months since the user was first seen, counting the current one
            val activateTime =  try {
                val startCal = GregorianCalendar();
                val userActivateDate = try {
                    // A missing, unparsable or too early stored value yields null, and the install
                    // date is used instead.
                    val activateDate = SimpleDateFormat("yyyy-MM-dd_HHmmssZ").parse(
                        ShopeeApplication.getPreferences("appsflyer-data")
                            .getString("appsFlyerFirstInstall", ""))

                    if (activateDate.after(MIN_VALID_DATE.time)) { activateDate } else {
                        null }
                } catch (e: Exception) {
                    e.printStackTrace()
                    null
                }
                startCal.time = userActivateDate?:firstInstallDate
                val endCal = GregorianCalendar()
                val yearDiff = endCal.get(Calendar.YEAR) - startCal.get(Calendar.YEAR)
                val monthDiff = endCal.get(Calendar.MONTH) - startCal.get(Calendar.MONTH)

                // Counts calendar months, not elapsed time: a start in month index 10 and an end
                // in month index 1 of the next year give 1*12 + (1 - 10) + 1 = 4.
                yearDiff * 12 + monthDiff + 1
            } catch (e: Exception) {
                // Any failure in the count reports one month.
                1
            }
            val payload = InternalStorageUsageReport(payload = snapshots, userActivateTime =  activateTime,
                basePath = baseDir.path, cacheSize = storageInfoProvider.cacheSize, userDataSize = storageInfoProvider.userDataSize)
            val currentTime = System.currentTimeMillis()
            with(context.appComponent.deviceStorageStore()) {
                // These values are stored before the send, whatever its outcome.
                lastReportTime.set(currentTime)
                lastUserDataSize.set(payload.userDataSize)
            }
            val status = BITrackerImpl.track(payload)
            val flag = status is TrackResult.Success
        }
    }
}
