package com.ixtefen.reactpush.v3.download

import com.ixtefen.reactpush.data.BundleDiff
import okhttp3.OkHttpClient

/**
 * Holds what a sync's bundle fetch runs over: the HTTP client, the bundle and download folders,
 * the names of the bundles on the device and the callback that fetches the changed bundles.
 */
class BundleDownloadScheduler(
    val client: OkHttpClient,
    val bundleDir: String,
    val downloadDir: String,
    val localBundleNames: Set<String>,
    val callback: Callback,
) {
    /** Fetches the bundles of the diffs it is given and ends the sync. */
    interface Callback {
        fun onBundleDiffsReady(diffs: List<BundleDiff>)
    }
}
