package com.ixtefen.reactpush.v3

import com.dalveren.app.react.config.ReactBundleFilter
import com.ixtefen.reactpush.data.Manifest
import com.ixtefen.reactpush.store.ManifestStore
import com.ixtefen.reactpush.sync.BundleSync
import com.ixtefen.reactpush.sync.SyncListener
import com.ixtefen.reactpush.v3.data.ManifestConfig

/**
 * A bundle sync over a store and a bundle folder ([diskPath]): it picks the local manifest and
 * brings the bundles to the remote one.
 */
abstract class BaseSyncer(
    val store: ManifestStore,
    val diskPath: String,
    val metaUrl: String,
    val reactConfig: ManifestConfig,
    val bundleFilter: ReactBundleFilter,
) : BundleSync() {
    abstract fun getManifestToUpdate(): Manifest

    abstract fun syncPlugins(
        localManifest: Manifest,
        remoteManifest: Manifest,
        syncListener: SyncListener,
        pluginName: String?,
    )
}
