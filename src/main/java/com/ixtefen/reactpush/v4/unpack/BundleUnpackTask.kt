/*
 * Unpack task that keeps its context, manifest config, store, root directory and platform readable
 * for ImageZipDownloadTask.
 */
package com.ixtefen.reactpush.v4.unpack

import android.content.Context
import com.ixtefen.reactpush.store.ManifestStore
import com.ixtefen.reactpush.v2.unpack.BaseUnpackTask
import com.ixtefen.reactpush.v3.data.ManifestConfig

internal class BundleUnpackTask(
	context: Context,
	manifestConfig: ManifestConfig,
	manifestStore: ManifestStore,
	taskId: Int,
	rootDir: String,
	appVersion: Int,
	retryCount: Int,
	timeout: Int,
	platform: Int,
) : BaseUnpackTask(
		manifestConfig,
		manifestStore,
		taskId,
		rootDir,
		appVersion,
		retryCount,
		timeout,
	) {
	val context: Context
	val manifestConfig: ManifestConfig
	val rootDir: String
	val manifestStore: ManifestStore
	val platform: Int
	/**
	 * Both ImageZipDownloadTask callbacks set this back to false, and nothing in this class sets
	 * it to true.
	 */
	var imageDownloading = false

	init {
		this.manifestStore = manifestStore
		this.rootDir = rootDir
		this.context = context
		this.manifestConfig = manifestConfig
		this.platform = platform
	}
}
