/*
 * Chooses the manifest to sync against, diffs it against the local one plugin by plugin, and
 * starts the bundle downloads. getManifestToUpdate prefers the stored updated manifest but puts
 * back the current version of any plugin found on disk that is not yet recorded as current.
 * syncPlugins builds a ManifestDiff and stores the remote manifest, or a blank one when nothing
 * changed. It then wraps the sync state in a SyncContext and hands the chosen diffs to a
 * BundleDownloadScheduler.
 */
package com.ixtefen.reactpush.v4.sync

import androidx.core.util.Pair
import com.facebook.react.modules.network.OkHttpClientProvider
import com.ixtefen.reactpush.DensityUtils
import com.ixtefen.reactpush.ReactPush
import com.ixtefen.reactpush.data.BundleDiff
import com.ixtefen.reactpush.data.Manifest
import com.ixtefen.reactpush.data.ManifestDiff
import com.ixtefen.reactpush.data.ManifestUtils
import com.ixtefen.reactpush.store.ManifestStore
import com.ixtefen.reactpush.sync.SyncListener
import com.ixtefen.reactpush.v2.update.UpdateCallback
import com.ixtefen.reactpush.v3.BaseSyncer
import com.ixtefen.reactpush.v3.data.ManifestConfig
import com.ixtefen.reactpush.v3.download.BundleDownloadScheduler
import com.ixtefen.reactpush.v3.download.BundleDownloadTask
import com.ixtefen.reactpush.v3.download.DownloadStartTask
import com.ixtefen.reactpush.v4.diff.ManifestDiffer
import com.ixtefen.reactpush.v4.download.PluginInfoFetcher
import com.ixtefen.reactpush.v4.load.BundleFileFilter
import com.dalveren.app.react.config.ReactBundleFilter
import java.io.File

class ManifestSyncer(
    store: ManifestStore,
    diskPath: String,
    metaUrl: String,
    reactConfig: ManifestConfig,
    filter: ReactBundleFilter,
    val pluginInfoFetcher: PluginInfoFetcher,
) : BaseSyncer(store, diskPath, metaUrl, reactConfig, filter) {
    /**
     * Returns the manifest to update, keeping the current version of plugins newly installed on disk
     * @return Updated manifest based on list of installed plugins
     */
    override fun getManifestToUpdate(): Manifest {
        ReactPush.logger.info("Getting manifest to update")
        var tempManifest: Manifest = store.updatedManifest
        if (tempManifest.isEmpty) {
            ReactPush.logger.warn("Updated manifest is empty, using current manifest")
            // The empty case skips the disk scan and returns loadTempManifest's result unchanged.
            tempManifest = store.loadTempManifest()
        } else {
            tempManifest = store.updatedManifest
            // bundles on disk that are not yet listed as current were newly installed
            var currentBundleSet = store.prefs.getStringSet(
                "current_bundles",
                emptySet()
            )
            // File.list returns null when the path is not a readable directory, and that is
            // treated as having no files.
            val files = File(diskPath).list(
                BundleFileFilter
            ) ?: emptyArray()
            // Example: files home.bundle and cart.bundle give home and cart, and only the names
            // that NewPluginFilter passes against current_bundles remain.
            val freshPluginNames = files.asSequence()
                .map(BundleNameExtractor)
                .filter(NewPluginFilter(currentBundleSet))
                .toList()

            ReactPush.logger.warn(
                "${freshPluginNames.size} plugins were newly installed: ${
                    freshPluginNames.joinToString(
                        ", "
                    )
                }"
            )

            if (freshPluginNames.isNotEmpty()) {
                val downloadedManifest =
                    store.downloadedManifest.get()
                // The write happens only when nothing has been downloaded yet. In both cases the
                // current versions are then taken from loadTempManifest, which is called after
                // this.
                if (downloadedManifest.isEmpty) {
                    store.manifestWriter.write(tempManifest)
                }

                val currentManifest = store.loadTempManifest()
                // A fresh plugin that the current manifest does not contain keeps the version from
                // the updated manifest.
                freshPluginNames.forEach { pluginName ->
                    currentManifest.findPlugin(pluginName)?.let { plugin ->
                        ReactPush.logger.warn("Replacing $pluginName plugin in updated manifest with current's")
                        tempManifest.replacePlugin(
                            pluginName,
                            plugin
                        )
                    }
                }
            }
        }
        return tempManifest
    }

    override fun syncPlugins(
        localManifest: Manifest,
        remoteManifest: Manifest,
        syncListener: SyncListener,
        pluginName: String?,
    ) {
        // Step 1: get the diff between the 2 manifests
        val differ = ManifestDiffer()
        val diffBuilder = ManifestDiff.Builder()
        val manifestDiff = when {
            // With downgrade disallowed and a newer local manifest, the diff stays empty, so the
            // check below writes a blank manifest and reports no update.
            !ReactPush.allowDowngrade && localManifest.isNewer(remoteManifest) -> diffBuilder.build()

            else -> {
                val bundleDiffList = ArrayList<BundleDiff>()

                // Each remote key matched in the loop is removed from updatedPlugins, so after the
                // loop that map holds only plugins absent locally.
                val currentPlugins = ManifestUtils.createPluginMap(localManifest)
                val updatedPlugins = ManifestUtils.createPluginMap(remoteManifest)
                currentPlugins.forEach { (key, value) ->
                    val bundleDiff = BundleDiff.Builder()
                    val plugin = updatedPlugins.remove(key)
                    if (plugin != null) {
                        val updatedBundleDiff = BundleDiff.Builder()
                        // A local key whose value is null is treated as an addition, with JS
                        // marked as changed.
                        val diff = if (value == null) {
                            updatedBundleDiff.bundle(Pair(null, plugin.toReactBundle()))
                                .hasJSChanged(true)
                                .build()
                        } else {
                            // JS counts as changed only when the two MD5 values differ. String
                            // asset diffs come first, and image diffs are appended to the same
                            // list.
                            updatedBundleDiff.bundle(Pair(value.toReactBundle(), plugin.toReactBundle()))
                                .hasJSChanged(value.bundleMd5 != plugin.bundleMd5)
                            updatedBundleDiff.assetList(
                                differ.diffAssets(
                                    "strings",
                                    ManifestUtils.createAssetMap(value.strings),
                                    ManifestUtils.createAssetMap(plugin.strings)
                                )
                                    .apply {
                                        addAll(
                                            differ.diffAssets(
                                                "images",
                                                ManifestUtils.createAssetMap(value.images),
                                                ManifestUtils.createAssetMap(plugin.images)
                                            )
                                        )
                                    }
                            )
                                .build()
                        }
                        if (diff != null) {
                            bundleDiffList.add(diff)
                        }
                    } else {
                        // A local plugin that the remote manifest lacks is recorded as a removal,
                        // with a null new side.
                        bundleDiff.bundle(Pair(value.toReactBundle(), null))
                        bundleDiffList.add(bundleDiff.build())
                    }
                }

                // these plugins remaining should only be added plugins
                updatedPlugins.entries.forEach {
                    // Example: local {a, b} and remote {b, c} give a removal for a, an old/new
                    // pair for b, and c added here with a null old side.
                    if (currentPlugins[it.key] == null) {
                        bundleDiffList.add(
                            BundleDiff.Builder()
                                .bundle(Pair(null, it.value.toReactBundle()))
                                .hasJSChanged(true)
                                .build()
                        )
                    }
                }

                // The asset base URL comes from the remote manifest, since changed assets are
                // fetched from there.
                diffBuilder.bundleDiffList(bundleDiffList).assetBaseURL(remoteManifest.assetsBaseURL).build()
            }
        }

        // With an empty diff, a blank manifest is stored and the listener gets false before
        // anything is downloaded. Otherwise the remote manifest is stored before the downloads
        // start.
        if (manifestDiff.isEmpty()) {
            val manifest = Manifest()
            store.manifestWriter.write(manifest)
            syncListener.onComplete(false)
            return
        } else {
            // write the remote manifest to the local filesystem
            store.manifestWriter.write(remoteManifest)
        }

        // Step 2: download the changed bundles
        val syncContext = run {
            // bundleDir is diskPath itself and downloadDir is its download subfolder. The callback
            // blanks the stored manifest when it receives status 0.
            SyncContext(
                OkHttpClientProvider.getOkHttpClient(),
                File(diskPath),
                File(diskPath).resolve("download/"),
                store,
                localManifest,
                remoteManifest,
                manifestDiff,
                DensityUtils.getDensityFolder(reactConfig.density),
                pluginName,
                syncListener,
                UpdateCallback { _, status ->
                    if (status == 0) {
                        // clear the existing manifest
                        val manifest = Manifest()
                        store.manifestWriter.write(manifest)
                    }
                })
        }

        // Names are cut at ".bundle" the same way BundleNameExtractor does it, so "home.bundle"
        // becomes "home". An unreadable directory gives an empty set.
        val localBundleNames = syncContext.bundleDir.list(BundleFileFilter)?.map { name ->
            name.substringBefore(
                ".bundle"
            )
        }?.toHashSet() ?: hashSetOf()
        val downloadScheduler = BundleDownloadScheduler(
            syncContext.client,
            syncContext.bundleDir.path,
            syncContext.downloadDir.path,
            localBundleNames,
            SyncDownloadCallback(syncContext, localBundleNames)
        )
        val requestedPlugin = syncContext.pluginName
        var bundleDiffList = syncContext.manifestDiff.bundleDiffList
        // When bundles exist on disk, the list keeps only changed-JS updates whose old bundle is
        // there. Additions drop out because their old side is null. When the disk holds no
        // bundles, every diff is kept.
        if (downloadScheduler.localBundleNames.isNotEmpty()) {
            // only changed bundles that are already on disk
            bundleDiffList = bundleDiffList.filter { diff ->
                val oldBundle = diff.bundle.first
                oldBundle != null && diff.hasJSChanged() && downloadScheduler.localBundleNames.contains(oldBundle.name)
            }
        }
        // With no requested plugin, all the diffs go to the callback at once. With a requested
        // plugin, a BundleDownloadTask handles that plugin against the same list.
        if (!bundleDiffList.isNullOrEmpty()) {
            if (requestedPlugin == null) {
                downloadScheduler.callback.onBundleDiffsReady(bundleDiffList)
            } else {
                BundleDownloadTask(downloadScheduler, requestedPlugin, bundleDiffList).start()
            }
        } else {
            // When no diffs are left, the scheduler is started through DownloadStartTask instead.
            DownloadStartTask(downloadScheduler).start()
        }
    }
}
