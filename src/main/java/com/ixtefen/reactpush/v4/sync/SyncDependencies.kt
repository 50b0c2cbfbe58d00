/*
 * Groups the plugin downloader, manifest store and bundle loader for the sync tasks, and builds a
 * ConfigManager2 from that same store.
 */
package com.ixtefen.reactpush.v4.sync

import com.ixtefen.reactpush.store.ManifestStore
import com.ixtefen.reactpush.v1.load.ReactBundleLoader
import com.ixtefen.reactpush.v4.config.ConfigManager2
import com.ixtefen.reactpush.v4.download.PluginDownloader

class SyncDependencies(
    val pluginDownloader: PluginDownloader,
    val manifestStore: ManifestStore,
    val reactBundleLoader: ReactBundleLoader,
) {
    val configManager = ConfigManager2(manifestStore)
}
