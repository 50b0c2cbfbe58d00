package com.ixtefen.reactpush.v2.unpack

import com.ixtefen.reactpush.store.ManifestStore
import com.ixtefen.reactpush.v3.data.ManifestConfig

/**
 * The base of the tasks that unpack the bundles shipped with the app: what each is made with (the
 * device's config, the store, its id, the bundle folder, the app version, its tries and time-out).
 */
abstract class BaseUnpackTask(
    manifestConfig: ManifestConfig,
    manifestStore: ManifestStore,
    taskId: Int,
    rootDir: String,
    appVersion: Int,
    retryCount: Int,
    timeout: Int,
)
