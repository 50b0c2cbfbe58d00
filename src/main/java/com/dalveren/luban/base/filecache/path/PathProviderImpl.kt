/*
 * Builds a folder path for a key under the app's external files or cache directory, falling back
 * to internal storage; FileCacheService.init must run first so appContext is set.
 */
package com.dalveren.luban.base.filecache.path

import com.dalveren.luban.base.filecache.service.FileCacheService
import java.io.File

class PathProviderImpl : PathProvider {
    override fun getPath(
        key: String,
        persist: Boolean,
    ): String {
        val context = FileCacheService.appContext

        // persist chooses files over cache; if the external lookup throws or yields null, the
        // internal directory is used.
        val dir =
            if (persist) {
                kotlin.runCatching {
                    context.getExternalFilesDir(null)
                }.getOrNull() ?: context.filesDir
            } else {
                kotlin.runCatching {
                    context.externalCacheDir
                }.getOrNull() ?: context.cacheDir
            }

        val baseDir = dir.absolutePath

        // Example: base "/a/files" and key "img" give "/a/files/img/", which always ends in one
        // separator.
        return formatPath(formatPath(baseDir) + key)
    }
}

/** The path with one trailing separator. */
private fun formatPath(path: String): String = if (path.endsWith(File.separator)) path else path + File.separator
