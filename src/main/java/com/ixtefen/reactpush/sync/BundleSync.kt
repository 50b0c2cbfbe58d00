/*
 * Runs a bundle sync in the background through TaskRunner. requestSync queues a SyncRequest
 * wrapping the caller's listener and submits a FetchCallable. performSync treats this instance as
 * a ManifestSyncer: it checks that the last local extraction succeeded, fetches plugin info, and
 * downloads and parses a meta-manifest when new data is reported. It then picks either a diff URL
 * or a full update and hands the work to syncPlugins. Its internal callback, like notifyFailure,
 * drains every queued request with the outcome and clears isSyncing. isSyncing and
 * pendingListeners live in the companion object, so all instances share them.
 */
package com.ixtefen.reactpush.sync

import android.os.Build
import com.facebook.react.modules.network.OkHttpClientProvider
import com.ixtefen.reactpush.ReactPush
import com.ixtefen.reactpush.core.Analytics
import com.ixtefen.reactpush.data.Manifest
import com.ixtefen.reactpush.util.ProgressStatus
import com.ixtefen.reactpush.util.TaskRunner
import com.ixtefen.reactpush.v4.sync.ManifestSyncer
import okhttp3.Request
import java.io.IOException
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.atomic.AtomicBoolean

abstract class BundleSync : SyncScheduler {
    companion object {
        /**
         * Set to true when performSync begins, and set back to false by the internal callback or
         * by notifyFailure.
         */
        val isSyncing = AtomicBoolean(false)
        /**
         * Requests waiting for the next sync outcome. A single outcome is delivered to every entry
         * queued at that moment, in FIFO order, and removes them from the queue.
         */
        val pendingListeners = ConcurrentLinkedQueue<SyncListener>()

    }

    /**
     * Each call submits its own FetchCallable, so several requests can be queued at once. A null
     * listener is still wrapped and queued.
     */
    override fun requestSync(listener: SyncListener?) {
        ReactPush.logger.info("Bundle sync requested")
        val sync = SyncRequest(listener)
        pendingListeners.add(sync)
        TaskRunner.execute(FetchCallable(this, sync))
    }

    override fun startSync(listener: SyncListener) {
        // The listener is passed straight to MusicDownloadCallback and is not added to
        // pendingListeners.
        TaskRunner.execute(MusicDownloadCallback(this, listener))
    }

    @Throws(IOException::class)
    fun performSync(listener: SyncListener) {
        listener.onStart()
        isSyncing.set(true)
        val callbackListener =object : SyncListener{
            override fun onStart() {
            }

            override fun onFailure(e: Exception?) {
                while (true) {
                    val pending = pendingListeners.poll() ?: break
                    pending.onFailure(e)
                }
                isSyncing.set(false)
                ReactPush.logger.info("Bundle sync Failed")
            }

            override fun onComplete(isChanged: Boolean) {
                while (true) {
                    val pending = pendingListeners.poll() ?: break
                    pending.onComplete(isChanged)
                }
                ReactPush.logger.info("Bundle sync Complete")
                isSyncing.set(false)
            }

        }
        // Any subclass must also implement ManifestSyncer, or this cast throws ClassCastException.
        val syncer = this as ManifestSyncer
        // The sync time is recorded before any check, so a sync that is skipped below still
        // updates it.
        syncer.store.lastSyncTime.set(System.currentTimeMillis())
        val state = syncer.store.loadBundleState()
        // Without a successful local extraction, the server is not contacted
        if (!state.isSyncLocalSucccess()) {
            // A missing local extraction is reported as completion with no change, not as a
            // failure.
            callbackListener.onComplete(false)
            return
        }
        // A null result is treated as a fetch failure. Non-null data means a newer version is
        // available. Null data falls through to the pending-manifest branch.
        val metaManifestInfo = syncer.pluginInfoFetcher.fetch()
        if (metaManifestInfo == null) {
            callbackListener.onFailure(RuntimeException("Failed to download meta-manifest or manifest info, likely due to network error."))
        } else if (metaManifestInfo.data != null) {
            val data = metaManifestInfo.data
            val version = data.rnVersion
            val url = data.url!!
            ReactPush.logger.info("New manifest version available: $version, downloading")
            Analytics.track("New manifest version available: $version", ProgressStatus.PROGRESS)

            val client = OkHttpClientProvider.getOkHttpClient()
            val request: Request = Request.Builder()
                .url(url)
                .header("Connection", "close")
                .build()
            var metaManifest: Manifest?
            metaManifest = try {
                // The request runs synchronously on the current thread. A non-2xx response or a
                // missing body is thrown, then caught below, logged, and turned into a null
                // meta-manifest.
                val response = client.newCall(request).execute()
                val body = response.body()
                if (!response.isSuccessful || body == null) {
                    response.close()
                    throw RuntimeException("Failed to download (meta-)manifest. HTTP error code: " + response.code().toString())
                }
                ReactPush.logger.debug("(Meta-)manifest downloaded from $url")
                ReactPush.json.fromJson(body.string(), Manifest::class.java)
            } catch (e: Exception) {
                ReactPush.logger.error(e)
                null
            }
            // A null or empty meta-manifest fails the sync for every queued request, and nothing
            // further runs in this branch.
            if (metaManifest != null && !metaManifest.isEmpty) {
                ReactPush.logger.debug("Manifest is updated")
                Analytics.track("New manifest version available: $version", ProgressStatus.SUCCESS)
            } else {
                Analytics.track("New manifest version available: $version", ProgressStatus.FAILED)
                callbackListener.onFailure(RuntimeException("Manifest is invalid"))
                metaManifest = null
            }

            if (metaManifest != null) {
                // Patching is considered only when the API level is not 21 and the feature toggle
                // is enabled. The version check below can still turn it off.
                var shouldUseBundlePatching =
                    Build.VERSION.SDK_INT != 21 && syncer.bundleFilter.featureToggles.isEnabled(
                        "ffb6576665fdf4fe540e978b709be9a2742bf5f38c45642cba7decf3fec23a83",
                        null
                    )
                val tempManifest = syncer.store.loadTempManifest()
                val currentVersion = tempManifest.version

                val minDiffRnVersion = data.minDiffRnVersion

                if (shouldUseBundlePatching && currentVersion != null && minDiffRnVersion != null) {
                    // Numeric comparison of the dotted versions; patching needs the current version above the minimum
                    var comparison = 1
                    try {
                        val splitRequired: Array<String> =
                            currentVersion.split(".").dropLastWhile { it.isEmpty() }.toTypedArray()
                        val splitShipped: Array<String> =
                            minDiffRnVersion.split(".").dropLastWhile { it.isEmpty() }.toTypedArray()
                        val minRequiredLen: Int = splitRequired.size
                        val minShippedLen: Int = splitShipped.size
                        // Examples: "1.10.2" against "1.9" gives 10 - 9 = 1, so patching is used.
                        // "1.9" against "1.9" gives 0, and "1.9" against "1.9.0" gives -1, so
                        // neither uses patching. "1.9.1" against "1.9" gives 1 because the minimum
                        // runs out first.
                        comparison = run compare@{
                            for (i in 0 until minRequiredLen) {
                                if (i >= minShippedLen) {
                                    return@compare 1
                                }
                                val f1 = splitRequired[i].toInt()
                                val f2 = splitShipped[i].toInt()
                                if (f1 != f2) {
                                    return@compare f1 - f2
                                }
                            }
                            if (minShippedLen > minRequiredLen) -1 else 0
                        }
                    } catch (e: Exception) {
                        ReactPush.logger.error(e)
                        // Any part that is not a number makes toInt throw, and the resulting 0
                        // disables patching.
                        comparison = 0
                    }
                    shouldUseBundlePatching = comparison > 0
                } else {
                    shouldUseBundlePatching = false
                }
                if (shouldUseBundlePatching) {
                    // currentVersion is non-null here because the branch that enabled patching
                    // required it.
                    val diffUrl = metaManifest.getDiffUrl(currentVersion!!)
                    ReactPush.logger.info("Updating with bundle patching. Diff URL is $diffUrl")
                    Analytics.info("Updating with bundle patching. Diff URL is $diffUrl")
                    syncer.syncPlugins(syncer.getManifestToUpdate(), metaManifest, callbackListener, diffUrl)
                } else {
                    ReactPush.logger.info("Updating without bundle patching")
                    Analytics.info("Updating without bundle patching")
                    // Both branches pass the same manifests. A null diff URL selects the path
                    // logged as updating without bundle patching.
                    syncer.syncPlugins(syncer.getManifestToUpdate(), metaManifest, callbackListener,  null)
                }
                // This is reached only after a valid meta-manifest has been passed to syncPlugins.
                syncer.pluginInfoFetcher.release()
            }
        } else {
            ReactPush.logger.info("Manifest version is latest, looking at last downloaded manifest")
            Analytics.info("Manifest version is latest, looking at last downloaded manifest")
            // With no newer version reported, any manifest that was previously downloaded but not
            // yet applied is synced against the manifest to update.
            val newManifest = syncer.getManifestToUpdate()
            val oldManifest = syncer.store.loadPendingManifest()
            if (oldManifest == null || oldManifest.isEmpty) {
                ReactPush.logger.info("No outstanding manifests to update")
                Analytics.info("No outstanding manifests to update")
                callbackListener.onComplete(false)
            } else {
                syncer.syncPlugins(newManifest, oldManifest, callbackListener, null)
            }
        }
    }

    /**
     * Does the same draining as the internal onFailure callback and also logs the exception. It is
     * available to callers outside performSync.
     */
    fun notifyFailure(e: Exception?) {
        while (true) {
            val pending = pendingListeners.poll() ?: break
            pending.onFailure(e)
        }
        isSyncing.set(false)
        ReactPush.logger.debug("Sync Failed")
        ReactPush.logger.error(e)
    }
}
