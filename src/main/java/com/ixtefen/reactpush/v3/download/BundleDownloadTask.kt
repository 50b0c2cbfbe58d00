package com.ixtefen.reactpush.v3.download

import com.ixtefen.reactpush.data.BundleDiff

/** Fetches the bundle named [pluginName] alone, of the diffs it is given. */
class BundleDownloadTask(
    private val scheduler: BundleDownloadScheduler,
    private val pluginName: String,
    private val diffs: List<BundleDiff>,
) {
    fun start() {
        scheduler.callback.onBundleDiffsReady(diffs.filter { it.bundle.second?.name == pluginName })
    }
}
