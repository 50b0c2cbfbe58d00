/*
 * Expands a one-character storage marker at the start of a configured path into the app's internal
 * or external storage root.
 */
package com.dalveren.app.diskusagemanager

import com.ixtefen.android.appkit.logging.AppLogger
import com.dalveren.luban.common.utils.context.AppContextHolder

class PathConverter {
    // Replaces the leading "0" (internal) or "1" (external) marker with the app's storage root
    fun resolvePath(trimmedPath: String) : String {
        // The input comes back unchanged when the context or directory is unavailable, and also,
        // after logging, when no marker matches.
        var resolvedPath = trimmedPath
        when {
            trimmedPath.startsWith("0") -> {
                AppContextHolder.appContext?.cacheDir?.parentFile?.path?.let {
                    // For example, with cacheDir /data/user/0/pkg/cache, "0/files/a" becomes
                    // "/data/user/0/pkg/files/a"; replaceFirst hits the leading character because
                    // startsWith matched it.
                    resolvedPath = trimmedPath.replaceFirst("0", it, ignoreCase = false)
                }
            }
            trimmedPath.startsWith("1") -> {
                AppContextHolder.appContext?.externalCacheDir?.parentFile?.path?.let {
                    resolvedPath = trimmedPath.replaceFirst("1", it, ignoreCase = false)
                }
            }
            else -> {
                AppLogger.log("Path conversion failed : $trimmedPath")
            }
        }

        return resolvedPath
    }
}
