package com.ixtefen.sticker

import com.ixtefen.sticker.model.StickerManifest
import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.functions.Function
import okhttp3.Request
import java.io.IOException

/**
 * Fetches the sticker service's manifest; the stored one is kept when the service's is not newer.
 * A failed request or an unreadable answer fails the Single.
 */
class StickerFetchFunction(private val stickerManager: StickerManager) :
    Function<StickerManifest, SingleSource<StickerManifest>> {

    override fun apply(stored: StickerManifest): SingleSource<StickerManifest> = Single.fromCallable {
        val request = Request.Builder().url(stickerManager.manifestUrl).build()
        stickerManager.okHttpClient.newCall(request).execute().use { response ->
            val body = response.body()
            if (!response.isSuccessful || body == null) {
                throw IOException("sticker manifest request failed: ${response.code()}")
            }
            val fetched = stickerManager.gson.fromJson(body.charStream(), StickerManifest::class.java)
                ?: throw IOException("empty sticker manifest")
            if (fetched.version > stored.version) fetched else stored
        }
    }
}
