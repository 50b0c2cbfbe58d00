package com.ixtefen.reactpush.v4.sync

import com.ixtefen.reactpush.data.Manifest
import com.ixtefen.reactpush.data.ManifestDiff
import com.ixtefen.reactpush.store.ManifestStore
import com.ixtefen.reactpush.sync.SyncListener
import com.ixtefen.reactpush.v2.update.UpdateCallback
import okhttp3.OkHttpClient
import java.io.File

/** What one sync's bundle fetch works with. */
class SyncContext(
    val client: OkHttpClient,
    val bundleDir: File,
    val downloadDir: File,
    val store: ManifestStore,
    val localManifest: Manifest,
    val remoteManifest: Manifest,
    val manifestDiff: ManifestDiff,
    val density: String,
    val pluginName: String?,
    val syncListener: SyncListener,
    val updateCallback: UpdateCallback,
)
