package com.ixtefen.reactpush.v4.sync

import com.ixtefen.reactpush.ReactPush
import com.ixtefen.reactpush.data.BundleDiff
import com.ixtefen.reactpush.data.ReactBundle
import com.ixtefen.reactpush.v3.download.BundleDownloadScheduler
import okhttp3.Request
import java.io.File
import java.io.IOException

/**
 * Brings a sync's changed bundles into the bundle folder: each new or changed script is fetched
 * into the download folder and then moved in as "<name>.bundle"; a removed bundle's file is
 * deleted. When all are in, the remote manifest becomes the installed one and the sync ends;
 * the first failed fetch fails it, and the pending manifest stays for the next sync.
 */
class SyncDownloadCallback(
    private val context: SyncContext,
    private val localBundleNames: Set<String>,
) : BundleDownloadScheduler.Callback {

    override fun onBundleDiffsReady(diffs: List<BundleDiff>) {
        val installed = HashSet(localBundleNames)
        try {
            for (diff in diffs) {
                val updated = diff.bundle.second
                if (updated == null) {
                    diff.bundle.first?.let {
                        File(context.bundleDir, "${it.name}.bundle").delete()
                        installed.remove(it.name)
                    }
                } else if (diff.hasJSChanged()) {
                    download(updated)
                    installed.add(updated.name)
                }
            }
        } catch (e: Exception) {
            ReactPush.logger.error(e)
            context.updateCallback.onUpdate(context.remoteManifest, 1)
            context.syncListener.onFailure(e)
            return
        }
        context.store.currentManifest.set(context.remoteManifest)
        context.store.prefs.edit().putStringSet("current_bundles", installed).apply()
        context.updateCallback.onUpdate(context.remoteManifest, 0)
        context.syncListener.onComplete(true)
    }

    private fun download(bundle: ReactBundle) {
        val url = bundle.url ?: throw IOException("Bundle ${bundle.name} has no URL")
        val response = context.client.newCall(Request.Builder().url(url).build()).execute()
        val body = response.body()
        if (!response.isSuccessful || body == null) {
            response.close()
            throw IOException("Bundle ${bundle.name} not downloaded. HTTP error code: ${response.code()}")
        }
        context.downloadDir.mkdirs()
        val downloaded = File(context.downloadDir, "${bundle.name}.bundle")
        body.byteStream().use { input -> downloaded.outputStream().use { input.copyTo(it) } }
        context.bundleDir.mkdirs()
        if (!downloaded.renameTo(File(context.bundleDir, "${bundle.name}.bundle"))) {
            throw IOException("Bundle ${bundle.name} not moved into ${context.bundleDir}")
        }
        ReactPush.logger.info("Bundle ${bundle.name} downloaded from $url")
    }
}
