package com.ixtefen.reactpush.v4.sync

import com.ixtefen.reactpush.ReactPush
import com.ixtefen.reactpush.v4.download.PluginDownloader

/** Hears how the bundles fetched at launch went; it logs them. */
class LaunchDownloadCallback : PluginDownloader.DownloadCallback {
    override fun onSuccess(names: List<String>) {
        ReactPush.logger.info("Plugins downloaded on launch: ${names.joinToString(", ")}")
    }

    override fun onFailure(names: List<String>) {
        ReactPush.logger.warn("Plugins not downloaded on launch: ${names.joinToString(", ")}")
    }

    /** The launch fetch isn't asked again: the next launch fetches the bundles still missing. */
    override fun retry() {
    }
}
