package com.ixtefen.sticker

import com.dalveren.core.datastore.DataStore
import com.dalveren.core.datastore.DataStoreValue
import com.google.gson.Gson
import com.ixtefen.sticker.model.StickerManifest
import com.ixtefen.sticker.viewmodel.StickerPackModel
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import okhttp3.OkHttpClient
import java.util.concurrent.atomic.AtomicReference

/**
 * The chat sticker library: the manifest of the sticker packs there are, kept on the device and
 * refreshed from the sticker service at [manifestUrl].
 */
class StickerManager(
    dataStore: DataStore,
    val okHttpClient: OkHttpClient,
    val manifestUrl: String
) {
    val gson = Gson()

    /** The manifest kept on the device. */
    val manifestStore = ManifestStore(dataStore, gson)

    /** The manifest in memory: the stored one (an empty one while none is) until a newer one is saved. */
    val manifestCache = AtomicReference<StickerManifest>(manifestStore.read())

    /** The packs of the manifest in memory, in the manifest's order. */
    fun getStickerPacks(): Observable<StickerPackModel> =
        Observable.fromIterable(manifestCache.get()?.packs.orEmpty())

    class ManifestStore(private val dataStore: DataStore, private val gson: Gson) {
        private val subject = BehaviorSubject.create<StickerManifest>()

        init {
            subject.onNext(read())
        }

        /** The stored manifest; an empty one (version 0, no packs) while none is stored. */
        fun read(): StickerManifest =
            dataStore.getString(KEY)?.let { gson.fromJson(it, StickerManifest::class.java) }
                ?: StickerManifest(0, emptyList())

        /** The stored (or empty) manifest, then each one saved. */
        fun observe(): Observable<StickerManifest> = subject

        fun save(manifest: StickerManifest) {
            dataStore.getAsync(KEY, DataStoreValue(gson.toJson(manifest)))
            subject.onNext(manifest)
        }

        private companion object {
            const val KEY = "sticker_manifest"
        }
    }
}
