package com.ixtefen.reactpush.sync

import com.ixtefen.reactpush.data.Manifest
import com.ixtefen.reactpush.v4.download.PluginDownloader

/** Hears how a bundle load goes: its start, the manifest, pauses, progress and its end. */
interface LruDiskCache {
    /** The load of [names] begins; [downloading] tells whether [request] fetches any of them. */
    fun onStart(names: List<String>, request: PluginDownloader.Request, downloading: Boolean)

    fun onManifest(manifest: Manifest)

    fun onPause()

    fun onResume()

    fun onProgress(percent: Int)

    fun onCancel()

    fun onSuccess()

    fun onFailure()
}
