/*
 * A cleanup callback that never asks for active cleaning. Whatever the reason it is given, it
 * recursively deletes each configured path that exists.
 */
package com.dalveren.diskusagemanager.util

import com.dalveren.diskusagemanager.DiskUsageManager
import com.dalveren.diskusagemanager.data.CleanupReason
import java.io.File

class DefaultCleanUpCallback(
    private val featureName: String,
    private val fileOrDirectory: String? = null,
    private val filesOrDirectories: List<String>? = null
) :
    DiskUsageManager.DiskCleanUpCallback {
    override fun shouldCleanActively(): Boolean {
        return false
    }

    override val name: String
        get() = featureName

    override val directories: List<String>
        get() {
        // The list takes priority over the single path. With neither given, cleanup does nothing.
        return filesOrDirectories ?: fileOrDirectory?.let { listOf(it) } ?: emptyList()
        }

    override fun cleanup(reason: CleanupReason) {
        // Any exception ends the loop silently, so later paths in the list are skipped.
        try {
            directories.forEach { path ->
                val file = File(path)
                if (file.exists()) {
                    file.deleteRecursively()
                }
            }
        } catch (ignored: Exception) {
        }
    }
}
