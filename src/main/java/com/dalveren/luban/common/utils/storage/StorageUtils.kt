@file:JvmName("StorageUtils")

package com.dalveren.luban.common.utils.storage

import android.os.StatFs
import com.dalveren.luban.base.logger.Logger2
import java.io.File

/**
 * Space the file takes on disk, rounded up to whole blocks; -1 if it does not exist or cannot be measured.
 */
fun diskSize(file: File): Long {
    try {
        if (!file.exists()) {
            Logger2.logDebugIfEnabled("Luban_StorageUtils", "file: ${file.path} not exist!")
            return -1
        }
        val sf = StatFs(file.path)
        val blockSize = sf.blockSizeLong
        val fileLength = file.length()
        // Rounds up to whole blocks of the file's filesystem: 5000 bytes at 4096 per block gives
        // 8192, and an empty file gives 0.
        return (fileLength / blockSize + (if (fileLength % blockSize != 0L) 1L else 0L)) * blockSize
    }catch (t : Throwable){
        Logger2.logWarning("Luban_StorageUtils", "diskSize error: $t")
    }
    return -1
}
