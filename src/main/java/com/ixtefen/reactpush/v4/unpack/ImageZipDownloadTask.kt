/*
 * Runnable that looks up the image zip URL for the current platform key in the prepackage
 * manifest, downloads the zip with React Native's shared OkHttp client and unzips it. Either
 * download callback records whether a download is still needed, saves the bundle state through the
 * manifest store and clears the unpack task's imageDownloading flag.
 */
package com.ixtefen.reactpush.v4.unpack

import com.facebook.react.modules.network.OkHttpClientProvider
import com.ixtefen.reactpush.ReactPush
import com.ixtefen.reactpush.data.BundleState
import com.ixtefen.reactpush.data.PrepackageManifest
import com.ixtefen.reactpush.util.DownloadCallbacks
import com.ixtefen.reactpush.util.FileUtils
import com.ixtefen.reactpush.util.ZipDownloadTask
import java.io.File
import okhttp3.Call

/**
 * This class is to download the image bundle and then unzip it
 */
internal class ImageZipDownloadTask(
	val unpackTask: BundleUnpackTask,
	val bundleName: String,
	val bundleState: BundleState,
) : Runnable {
	override fun run() {
		try {
			// Reads the manifest for the task's platform and indexes its images map by the key
			// ReactPush derives from the manifest config key.
			val fileUrl =
				ReactPush.json.fromJson(
					FileUtils.readManifest(unpackTask.context, unpackTask.platform),
					PrepackageManifest::class.java,
				).images[ReactPush.getPlatformKey(
						unpackTask.manifestConfig.key,
					)]
			if (fileUrl == null) {
				ReactPush.logger.info("Failed to download image zip pack: URL is null")
				return
			}

			// Paths are joined by plain concatenation, so rootDir must end with a separator. For
			// example, rootDir "/data/rp/" and bundleName "img" give "/data/rp/img.zip" and the
			// unzip target "/data/rp/drawable-img".
			val zipPath = unpackTask.rootDir + "$bundleName.zip"
			ZipDownloadTask(
				OkHttpClientProvider.getOkHttpClient(),
				zipPath,
				unpackTask.rootDir + "drawable-" + bundleName,
				fileUrl,
				object : DownloadCallbacks.ZipDownloadListener {
					override fun onSuccess(file: File) {
						ReactPush.logger.info("Successfully downloaded image zip pack")
						// The state is saved after unzipping, so a failed unzip is downloaded
						// again on a later run.
						try {
							FileUtils.unzip(file)
							bundleState.needImageZipDownload = false
						} catch (e: Exception) {
							ReactPush.logger.info("Failed to unzip image zip pack")
							ReactPush.logger.error(e)
							bundleState.needImageZipDownload = true
						}
						unpackTask.manifestStore.bundleStateHolder.set(bundleState)
						unpackTask.imageDownloading = false
					}

					override fun onFailure(call: Call, e: Exception) {
						ReactPush.logger.info("Failed to download image zip pack")
						ReactPush.logger.error(e)
						bundleState.needImageZipDownload = true
						unpackTask.manifestStore.bundleStateHolder.set(bundleState)
						unpackTask.imageDownloading = false
					}
				},
			).execute()
		} catch (e: Exception) {
			// This catches failures in reading or parsing the manifest and in starting the
			// download, and the bundle state is not saved on this path.
			ReactPush.logger.info("Failed to download image zip pack")
			ReactPush.logger.error(e)
		}
	}
}
