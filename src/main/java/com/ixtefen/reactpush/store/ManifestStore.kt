package com.ixtefen.reactpush.store

import android.content.SharedPreferences
import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.ixtefen.reactpush.data.BundleState
import com.ixtefen.reactpush.data.Manifest
import com.ixtefen.reactpush.data.MetaManifest
import com.ixtefen.reactpush.v4.config.BundleConfig
import java.util.concurrent.atomic.AtomicLong

/**
 * Keeps the bundle updater's records in preferences, as JSON: the manifest of the installed bundle
 * set, the manifest a sync is fetching the bundles of (pending), the bundle state, the meta
 * manifest and the bundle config. Until something is written they read as empty ones and a fresh
 * state.
 */
class ManifestStore(val prefs: SharedPreferences) {

    /** The manifest of the installed bundle set. */
    fun manifest(): Manifest = read(KEY_CURRENT_MANIFEST, Manifest::class.java) ?: Manifest()

    /** The installed set's manifest, under the names the sync reads it by. */
    val tempManifest: Manifest
        get() = manifest()
    val updatedManifest: Manifest
        get() = manifest()
    val downloadedManifest: Manifest
        get() = manifest()

    fun loadTempManifest(): Manifest = manifest()

    val currentManifestWriter = Writer<Manifest>(KEY_CURRENT_MANIFEST)

    /** The manifest whose bundles a sync is fetching; an empty one once they are in. */
    fun loadPendingManifest(): Manifest? = read(KEY_PENDING_MANIFEST, Manifest::class.java)

    val manifestWriter = Writer<Manifest>(KEY_PENDING_MANIFEST)

    /** When the last sync started, in milliseconds. */
    val lastSyncTime = AtomicLong()

    /** The state of the installed bundles, read afresh on each access. */
    val state: BundleState
        get() = loadBundleState()

    fun loadBundleState(): BundleState = read(KEY_BUNDLE_STATE, BundleState::class.java) ?: BundleState()

    /** Where the bundle config of the installed bundle set is fetched from. */
    val metaManifest: MetaManifest
        get() = read(KEY_META_MANIFEST, MetaManifest::class.java) ?: MetaManifest()

    /** The bundle config last fetched. */
    fun bundleConfig(): BundleConfig = read(KEY_BUNDLE_CONFIG, BundleConfig::class.java) ?: BundleConfig()

    val bundleConfigWriter = Writer<BundleConfig>(KEY_BUNDLE_CONFIG)

    /** Stores one record under its key. */
    inner class Writer<T>(private val key: String) {
        fun write(value: T) {
            prefs.edit().putString(key, gson.toJson(value)).apply()
        }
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
        const val KEY_BUNDLE_STATE = "bundle_state"
        const val KEY_META_MANIFEST = "meta_manifest"
        const val KEY_BUNDLE_CONFIG = "bundle_config"
        private val gson = Gson()
    }
}
