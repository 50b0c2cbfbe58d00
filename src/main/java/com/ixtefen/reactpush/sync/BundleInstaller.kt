/*
 * Installs a 7z-compressed bundle read from a stream into bundleDir. installBundle first resets
 * every manifest in the store and marks the bundle state as local sync started. It then deletes
 * the lock files and stale bundle files, extracts the archive through extractBundle, and moves the
 * new drawables into place with swapDrawableDirs. Only after all of that does it recreate the lock
 * files and record success with the supplied manifest as current. Paths are built by plain string
 * concatenation, so bundleDir is expected to end with a path separator.
 */
package com.ixtefen.reactpush.sync

import android.content.Context
import android.os.Build
import com.ixtefen.reactpush.ReactPush
import com.ixtefen.reactpush.data.Manifest
import com.ixtefen.reactpush.store.ManifestStore
import com.ixtefen.reactpush.util.FileUtils
import com.ixtefen.reactpush.util.TaskRunner
import com.ixtefen.reactpush.v3.data.EmptyManifestHolder
import com.ixtefen.reactpush.v4.load.BundleFileFilter
import com.hzy.lib7z.IExtractCallback
import com.hzy.lib7z.Z7Extractor
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.util.concurrent.CountDownLatch
import java.util.concurrent.atomic.AtomicBoolean

class BundleInstaller(
    private val store: ManifestStore,
    private val rnVersion: String,
    private val bundleDir: String
) {
    /**
     * If bundleDir is not a readable directory, listFiles returns null and nothing is deleted.
     * Failed deletions are ignored.
     */
    fun deleteStaleFiles() {
        File(bundleDir).listFiles(BundleFileFilter)?.forEach {
            it.delete()
        }
    }

    /**
     * Returns true only when extraction reports success and no IOException or InterruptedException
     * is thrown. Either of those exceptions is turned into false with the state set to local
     * error. Other exception types are not caught here.
     */
    fun installBundle(context: Context, stream: InputStream, manifest: Manifest): Boolean {
        var result = false
        val state = store.loadBundleState()
        // All stored manifests and the current bundle set are cleared before extraction starts, so
        // a failed install leaves them empty rather than restoring the previous values.
        store.currentManifest.set(Manifest())
        store.pendingManifest.set(Manifest())
        store.downloadedManifest.set(Manifest())
        store.emptyManifest.set(EmptyManifestHolder())
        store.tempManifest.set(Manifest())
        store.prefs.edit().putStringSet("current_bundles", emptySet()).apply()

        state.setSyncLocalStarted()
        // The started state is published before any file is touched, and the final state is
        // published again after the try block.
        store.bundleStateHolder.set(state)
        try {
            val existingJsLockFile = File(bundleDir + "js.lock")
            val existingAssetsLockFile = File(bundleDir + "assets.lock")
            // The lock files are removed before any bundle file changes and recreated only after
            // extraction and the drawable swap, so after an attempt they exist only if it
            // succeeded.
            existingJsLockFile.delete()
            existingAssetsLockFile.delete()
            deleteStaleFiles()
            val startTime = System.currentTimeMillis()
            result = extractBundle(context, stream)
            val extractTime = System.currentTimeMillis() - startTime
            // Tab-separated timing line: the tag, the extraction time in milliseconds, the device
            // model and the manufacturer. It is logged whether or not extraction succeeded.
            val message = "7z\t" +
                    extractTime + "\t" +
                    Build.MODEL + "\t" +
                    Build.MANUFACTURER
            ReactPush.logger.info(message)
            if (!result) {
                // Throwing here sends the failed extraction through the same catch path as I/O
                // errors, which sets the error state.
                throw IOException("7z extraction failed")
            }
            swapDrawableDirs()
            existingJsLockFile.createNewFile()
            existingAssetsLockFile.createNewFile()
            state.setSyncLocalSuccess()
            store.currentManifest.set(manifest)
        } catch (e: IOException) {
            state.setSyncLocalError()
            result = false
        } catch (e: InterruptedException) {
            state.setSyncLocalError()
            result = false
        }
        store.bundleStateHolder.set(state)
        return result
    }

    @Throws(IOException::class, InterruptedException::class)
    fun extractBundle(context: Context, stream: InputStream): Boolean {
        val tempFile = File(context.cacheDir, "temp/extract7z_rn_bundle.7z")
        try {
            // A failure to delete a leftover copy from an earlier run is ignored, so createNewFile
            // and the copy below still run.
            FileUtils.deleteFile(tempFile)
        } catch (e: Exception) {

        }
        tempFile.parentFile.mkdirs()
        tempFile.createNewFile()
        tempFile.outputStream().use { output -> stream.copyTo(output) }
        val latch = CountDownLatch(1)
        val destination = File(bundleDir)
        // The flag is atomic because the callback may write it on another thread, and it is read
        // only after the latch is released.
        val success = AtomicBoolean(false)
        Z7Extractor.extractFile(
            tempFile.absolutePath,
            destination.absolutePath,
            object : IExtractCallback {
                override fun onStart() {
                    ReactPush.logger.debug("extractFile onStart")
                }

                override fun onGetFileNum(fileNum: Int) {
                }

                override fun onError(errorCode: Int, message: String?) {
                    ReactPush.logger.debug("extractFile onError, errorCode :$errorCode, message :$message")
                    success.set(false)
                    latch.countDown()
                }

                override fun onProgress(name: String?, size: Long) {
                }

                override fun onSucceed() {
                    ReactPush.logger.info("extractFile onSucceed")
                    success.set(true)
                    latch.countDown()
                }
            }
        )

        try {
            FileUtils.deleteFile(tempFile)
        } catch (e: Exception) {
        }
        // Blocks until onError or onSucceed counts down. There is no timeout.
        latch.await()
        return success.get()
    }

    /**
     * Moves the freshly extracted drawable-hdpi directory to drawable-<rnVersion>. For example,
     * with bundleDir "/data/b/" and rnVersion "0.72", "/data/b/drawable-hdpi" becomes
     * "/data/b/drawable-0.72", and the previous "/data/b/drawable-0.72" is first renamed to
     * "/data/b/drawable-to-delete-<millis>" and passed to BaseProcessor on TaskRunner. The old
     * directory is moved aside first because renameTo generally cannot replace an existing
     * directory. The results of renameTo are not checked.
     */
    fun swapDrawableDirs() {
        val canonicalHdpiDrawableDirPath = "${bundleDir}drawable-hdpi"
        val canonicalVersionedDrawableDirPath = "${bundleDir}drawable-${rnVersion}"
        val toDeleteDrawableDirPath =
            "${bundleDir}drawable-to-delete-${System.currentTimeMillis()}"
        val canonicalHdpiDrawableDir = File(canonicalHdpiDrawableDirPath)
        val canonicalVersionedDrawableDir = File(canonicalVersionedDrawableDirPath)
        val toDeleteDrawableDir = File(toDeleteDrawableDirPath)

        if (canonicalVersionedDrawableDir.exists()) {
            canonicalVersionedDrawableDir.renameTo(toDeleteDrawableDir)
            TaskRunner.execute(BaseProcessor(toDeleteDrawableDir))
        }
        if (canonicalHdpiDrawableDir.exists()) {
            canonicalHdpiDrawableDir.renameTo(canonicalVersionedDrawableDir)
        }
    }
}
