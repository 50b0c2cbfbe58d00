package com.ixtefen.reactpush.store

import android.content.SharedPreferences
import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.ixtefen.reactpush.data.BundleState
import com.ixtefen.reactpush.data.Manifest

/**
 * Keeps the bundle updater's records in preferences, as JSON: the manifest of the installed bundle
 * set and the bundle state. Until something is written they read as an empty manifest and a fresh
 * state.
 */
class ManifestStore(val prefs: SharedPreferences) {

    /** The manifest of the installed bundle set. */
    fun manifest(): Manifest = read(KEY_CURRENT_MANIFEST, Manifest::class.java) ?: Manifest()

    /** The state of the installed bundles, read afresh on each access. */
    val state: BundleState
        get() = loadBundleState()

    fun loadBundleState(): BundleState = read(KEY_BUNDLE_STATE, BundleState::class.java) ?: BundleState()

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
        const val KEY_BUNDLE_STATE = "bundle_state"
        private val gson = Gson()
    }
}
