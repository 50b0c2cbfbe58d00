package com.ixtefen.reactpush.v1.load

import com.ixtefen.reactpush.ReactPush
import com.ixtefen.reactpush.sync.LruDiskCache
import com.ixtefen.reactpush.v4.download.PluginDownloader
import java.io.File

/**
 * Loads the bundles that pages ask for from the bundle folder, where each bundle is a file named
 * "<name>.bundle...". A bundle that isn't there has to be downloaded first; no download runs here,
 * so such a load fails.
 */
class ReactBundleLoader(private val bundleDir: String) {

    /**
     * The names among [names] whose bundle file isn't in the bundle folder; a scoped name such as
     * "@scope/name" is looked up in its scope's folder, where the downloader puts it.
     */
    fun getMissingBundleNames(names: List<String>): List<String> =
        names.filter { name ->
            val file = File(bundleDir, name)
            file.parentFile?.list()?.none { it.contains(".bundle") && it.substringBefore(".bundle") == file.name } ?: true
        }

    fun load(listener: LruDiskCache, names: List<String>) {
        val missing = getMissingBundleNames(names)
        listener.onStart(names, PluginDownloader.Request(missing), missing.isNotEmpty())
        if (missing.isEmpty()) {
            listener.onSuccess()
        } else {
            ReactPush.logger.warn("Bundles not installed: ${missing.joinToString(", ")}")
            listener.onFailure()
        }
    }
}
