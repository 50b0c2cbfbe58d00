package com.ixtefen.reactpush.v4.download

import com.facebook.react.modules.network.OkHttpClientProvider
import com.ixtefen.reactpush.ReactPush
import com.ixtefen.reactpush.store.ManifestStore
import okhttp3.Request as HttpRequest
import java.io.File

/**
 * Fetches plug-in bundles that aren't on the device: each named bundle's file, from the URL the
 * stored bundle config gives it, into the bundle folder as "<name>.bundle", over the app's HTTP
 * client.
 */
class PluginDownloader(private val bundleDir: String, private val store: ManifestStore) {
    /** One download: the names of the bundles it fetches. */
    class Request(val bundleNames: List<String>)

    /** Hears which bundles a download fetched and which it didn't. */
    interface DownloadCallback {
        fun onSuccess(names: List<String>)

        fun onFailure(names: List<String>)

        /** Asks again for the bundles that weren't fetched. */
        fun retry()
    }

    /** Fetches [names] one after another on the calling thread; [priority] 0 is a launch fetch. */
    fun downloadPlugins(names: List<String>, callback: DownloadCallback, priority: Int) {
        val urls = store.bundleConfig().entries.orEmpty().associate { it.name() to it.url }
        val failed = ArrayList<String>()
        for (name in names) {
            val url = urls[name]
            try {
                val response = OkHttpClientProvider.getOkHttpClient()
                    .newCall(HttpRequest.Builder().url(url!!).build()).execute()
                val body = response.body()
                if (!response.isSuccessful || body == null) {
                    response.close()
                    throw RuntimeException("Bundle $name not downloaded. HTTP error code: ${response.code()}")
                }
                val file = File(bundleDir, "$name.bundle")
                file.parentFile?.mkdirs()
                body.byteStream().use { input -> file.outputStream().use { input.copyTo(it) } }
            } catch (e: Exception) {
                ReactPush.logger.error(e)
                failed.add(name)
            }
        }
        if (failed.isEmpty()) {
            callback.onSuccess(names)
        } else {
            callback.onFailure(failed)
        }
    }
}
