package com.ixtefen.reactpush.store

import android.content.SharedPreferences
import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.ixtefen.reactpush.data.BundleState
import com.ixtefen.reactpush.data.Manifest
import com.ixtefen.reactpush.data.MetaManifest
import com.ixtefen.reactpush.v3.data.EmptyManifestHolder
import com.ixtefen.reactpush.v4.config.BundleConfig
import java.util.concurrent.atomic.AtomicLong

/**
 * Keeps the bundle updater's records in preferences, as JSON: the manifest of the installed bundle
 * set, the manifest a sync is fetching the bundles of (pending), the empty-manifest record, the
 * bundle state, the meta manifest and the bundle config. Until something is written they read as
 * empty ones and a fresh state.
 */
class ManifestStore(val prefs: SharedPreferences) {

    /** The manifest of the installed bundle set. */
    val currentManifest = Holder(KEY_CURRENT_MANIFEST, Manifest::class.java) { Manifest() }

    fun manifest(): Manifest = currentManifest.get()

    /** The installed set's manifest, under the names the sync and the installer use. */
    val tempManifest: Holder<Manifest>
        get() = currentManifest
    val updatedManifest: Manifest
        get() = manifest()

    fun loadTempManifest(): Manifest = manifest()

    /** The manifest whose bundles a sync is fetching; an empty one once they are in. */
    val pendingManifest = Holder(KEY_PENDING_MANIFEST, Manifest::class.java) { Manifest() }

    /** The pending manifest, under the names the sync and the installer use. */
    val downloadedManifest: Holder<Manifest>
        get() = pendingManifest
    val manifestWriter: Writer<Manifest>
        get() = pendingManifest

    fun loadPendingManifest(): Manifest? = pendingManifest.get()

    val emptyManifest = Holder(KEY_EMPTY_MANIFEST, EmptyManifestHolder::class.java) { EmptyManifestHolder() }

    /** When the last sync started, in milliseconds. */
    val lastSyncTime = AtomicLong()

    /** The state of the installed bundles. */
    val bundleStateHolder = Holder(KEY_BUNDLE_STATE, BundleState::class.java) { BundleState() }

    /** The state of the installed bundles, read afresh on each access. */
    val state: BundleState
        get() = loadBundleState()

    fun loadBundleState(): BundleState = bundleStateHolder.get()

    /** Where the bundle config of the installed bundle set is fetched from. */
    val metaManifest: MetaManifest
        get() = read(KEY_META_MANIFEST, MetaManifest::class.java) ?: MetaManifest()

    /** The bundle config last fetched. */
    fun bundleConfig(): BundleConfig = read(KEY_BUNDLE_CONFIG, BundleConfig::class.java) ?: BundleConfig()

    val bundleConfigWriter = Writer<BundleConfig>(KEY_BUNDLE_CONFIG)

    /** Stores one record under its key. */
    open inner class Writer<T>(private val key: String) {
        fun write(value: T) {
            prefs.edit().putString(key, gson.toJson(value)).apply()
        }
    }

    /** One record under its key: [get] gives the stored one, or a fresh one when none is stored. */
    inner class Holder<T>(private val key: String, private val type: Class<T>, private val fresh: () -> T) : Writer<T>(key) {
        fun get(): T = read(key, type) ?: fresh()

        fun set(value: T) = write(value)
    }

    private fun <T> read(key: String, type: Class<T>): T? {
        val json = prefs.getString(key, null) ?: return null
        return try {
            gson.fromJson(json, type)
        } catch (e: JsonParseException) {
            null
        }
    }

    companion object {
        const val KEY_CURRENT_MANIFEST = "current_manifest"
        const val KEY_PENDING_MANIFEST = "pending_manifest"
        const val KEY_EMPTY_MANIFEST = "empty_manifest"
        const val KEY_BUNDLE_STATE = "bundle_state"
        const val KEY_META_MANIFEST = "meta_manifest"
        const val KEY_BUNDLE_CONFIG = "bundle_config"
        private val gson = Gson()
    }
}
