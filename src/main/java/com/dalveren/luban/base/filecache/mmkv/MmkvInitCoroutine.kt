/*
 * Removes a leftover mmkv directory at rootDir when run is called, and logs a debug message only
 * if the deletion reports success.
 */
package com.dalveren.luban.base.filecache.mmkv

import com.dalveren.luban.base.filecache.strategy.FileDeleter
import com.dalveren.luban.base.logger.Logger2
import kotlinx.coroutines.CoroutineScope

internal class MmkvInitCoroutine(
    private val scope: CoroutineScope,
    private val rootDir: String
) {

    fun run() {
        // Delete the previous mmkv directory
        if (FileDeleter.deleteDirectory(rootDir)) {
            Logger2.logDebug("MMKVMgr", "old mmkv exists, delete the old version mmkv dir")
        }
    }
}
