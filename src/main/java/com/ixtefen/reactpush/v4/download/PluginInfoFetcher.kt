package com.ixtefen.reactpush.v4.download

import com.facebook.react.modules.network.OkHttpClientProvider
import com.ixtefen.reactpush.ReactPush
import com.ixtefen.reactpush.store.ManifestStore
import okhttp3.Request

/**
 * Asks the push server at [url] which manifest is the latest: its version, the URL it is fetched
 * from and the lowest version a patch to it starts from. A version other than the last one the
 * sync took ([release]) is new.
 */
class PluginInfoFetcher(private val url: String, private val store: ManifestStore) {
    /** The server's answer: [data] when its manifest is new, null when the device has it. */
    class ManifestInfo(val data: Data?)

    class Data {
        var rnVersion: String? = null
        var url: String? = null
        var minDiffRnVersion: String? = null
    }

    private var fetched: Data? = null

    /** Null when the answer can't be had. */
    fun fetch(): ManifestInfo? {
        try {
            val response = OkHttpClientProvider.getOkHttpClient()
                .newCall(Request.Builder().url(url).header("Connection", "close").build()).execute()
            val body = response.body()
            if (!response.isSuccessful || body == null) {
                response.close()
                ReactPush.logger.warn("Manifest info not downloaded. HTTP error code: ${response.code()}")
                return null
            }
            val data = ReactPush.json.fromJson(body.string(), Data::class.java) ?: return null
            if (data.rnVersion == store.prefs.getString(KEY_TAKEN_VERSION, null)) {
                return ManifestInfo(null)
            }
            fetched = data
            return ManifestInfo(data)
        } catch (e: Exception) {
            ReactPush.logger.error(e)
            return null
        }
    }

    /** Records the fetched version as taken, so the next fetch finds it current. */
    fun release() {
        fetched?.let { store.prefs.edit().putString(KEY_TAKEN_VERSION, it.rnVersion).apply() }
        fetched = null
    }

    companion object {
        const val KEY_TAKEN_VERSION = "manifest_info_version"
    }
}
