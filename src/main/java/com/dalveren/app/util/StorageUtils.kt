/*
 * Reports free space on the data partition. It also picks, once per process, the FileStorage type
 * from the API level, the external storage state and the write permission.
 */
package com.dalveren.app.util

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.os.Environment
import android.os.StatFs
import androidx.core.content.ContextCompat
import com.dalveren.app.manager.FileStorage
import com.dalveren.app.manager.FileStorage.StorageType

object StorageUtils {
    @JvmField
    var initialized: Boolean = false

    @JvmStatic
    fun getAvailableDataBytes(): Long {
        val path = Environment.getDataDirectory()
        val stat = StatFs(path.path)
        val blockSize = stat.blockSizeLong
        val availableBlocks = stat.availableBlocksLong
        // Only blocks available to apps count: 1,000,000 blocks of 4096 bytes give 4,096,000,000
        // bytes.
        return availableBlocks * blockSize
    }

    @JvmStatic
    fun initStorageScope(context: Context) {
        if (initialized) {
            return
        }
        // Set before the checks, so later calls return at once, even with a different context.
        initialized = true

        // From API 30 only the media state matters: mounted or read-only mounted gives
        // EXTERNAL_SCOPED, and anything else gives INTERNAL.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val state = Environment.getExternalStorageState()
            if (state == Environment.MEDIA_MOUNTED || state == Environment.MEDIA_MOUNTED_READ_ONLY) {
                FileStorage.INSTANCE.storageType = StorageType.EXTERNAL_SCOPED
            } else {
                FileStorage.INSTANCE.storageType = StorageType.INTERNAL
            }
        } else {
            // Before API 30, the WRITE_EXTERNAL_STORAGE permission decides between EXTERNAL_LEGACY
            // and INTERNAL.
            if (ContextCompat.checkSelfPermission(
                    context,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                FileStorage.INSTANCE.storageType = StorageType.EXTERNAL_LEGACY
            } else {
                FileStorage.INSTANCE.storageType = StorageType.INTERNAL
            }
        }
    }
}
