/*
 * Downloads the bundle config from the meta manifest URL and, if that works, starts downloads for
 * flagged plugins that are missing on disk. The HTTP call is made with execute(), which blocks, so
 * run() must stay off the Android main thread. The config is stored through the manifest store's
 * bundleConfigWriter and read back from the same store before the missing-plugin check.
 */
package com.ixtefen.reactpush.v4.sync

import android.text.TextUtils
import com.facebook.react.modules.network.OkHttpClientProvider
import com.ixtefen.reactpush.ReactPush
import com.ixtefen.reactpush.v4.config.BundleConfig
import okhttp3.Request

class LaunchSyncTask(private val syncDependencies: SyncDependencies) : Runnable {

    override fun run() {
        val configManager = syncDependencies.configManager
        val store = configManager.manifestStore
        // Only a parsed and written config sets this. An invalid meta manifest, a failed status, a
        // null body or any thrown exception all leave it false.
        var success = false
        if (configManager.manifestStore.metaManifest.isValid) {
            val request = OkHttpClientProvider.getOkHttpClient()
                .newCall(
                    Request.Builder().url(store.metaManifest.url)
                        .header("Connection", "close").build()
                )
            try {
                ReactPush.logger.info("Bundle config downloading: ${request.request().url()}")
                val response = request.execute()
                // A null body leaves success false without logging an error, so only the
                // "unsuccessfully" line below is printed.
                response.body()?.let { body ->
                    if (response.isSuccessful) {
                        val configObj =
                            ReactPush.json.fromJson(body.string(), BundleConfig::class.java)
                        configManager.manifestStore.bundleConfigWriter.write(configObj)
                        ReactPush.logger.info("Bundle config downloaded successfully: ${request.request().url()}")
                        success = true
                    } else {
                        // The failure body is closed here to release the connection, while the
                        // success branch consumes it through string().
                        body.close()
                    }
                }
            } catch (e: Exception) {
                ReactPush.logger.error(e)
            }
            if (!success) {
                ReactPush.logger.info("Bundle config downloaded unsuccessfully: ${request.request().url()}")
            }
        }

        if (success) {
            syncDependencies
                .manifestStore
                .bundleConfig()
                .entries?.filter { it.flag() == 1 }?.map { it.name() }?.let {
                    val missingBundleNames =
                        syncDependencies.reactBundleLoader.getMissingBundleNames(it)
                    if (missingBundleNames.isNotEmpty()) {
                        ReactPush.logger.info("Downloading plugins on launch: ${TextUtils.join(", ", missingBundleNames)}")
                        syncDependencies.pluginDownloader.downloadPlugins(
                            missingBundleNames,
                            LaunchDownloadCallback(),
                            0
                        )
                    }
                }
        }
    }
}
