package com.dalveren.react.modules.mediastore.bridge

import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.module.annotations.ReactModule
import org.json.JSONArray
import org.json.JSONObject

/**
 * The device's image albums for React screens, read in the background: getAlbums resolves
 * [{id, name, count, cover}], getImages(albumId) resolves [{id, uri, path}] (JSON text). Without
 * the permission to read images the promise is rejected.
 */
@ReactModule(name = RNMediaStoreModule.NAME)
class RNMediaStoreModule(
    reactContext: ReactApplicationContext,
    private val provider: MediaStoreProvider
) : ReactContextBaseJavaModule(reactContext) {

    override fun getName(): String = NAME

    @ReactMethod
    fun getAlbums(promise: Promise) {
        Thread {
            try {
                val result = JSONArray()
                provider.getRepository(reactApplicationContext).albums.forEach { album ->
                    result.put(JSONObject().apply {
                        put("id", album.id)
                        put("name", album.albumName)
                        put("count", album.images.size)
                        put("cover", album.images.firstOrNull()?.uri?.toString())
                    })
                }
                promise.resolve(result.toString())
            } catch (e: SecurityException) {
                promise.reject(ERROR_PERMISSION, e)
            }
        }.start()
    }

    @ReactMethod
    fun getImages(albumId: String?, promise: Promise) {
        Thread {
            try {
                val album = provider.getRepository(reactApplicationContext).albums.firstOrNull { it.id == albumId }
                val result = JSONArray()
                album?.images?.forEach { image ->
                    result.put(JSONObject().apply {
                        put("id", image.id)
                        put("uri", image.uri.toString())
                        put("path", image.path)
                    })
                }
                promise.resolve(result.toString())
            } catch (e: SecurityException) {
                promise.reject(ERROR_PERMISSION, e)
            }
        }.start()
    }

    companion object {
        const val NAME = "GAMediaStore"
        private const val ERROR_PERMISSION = "E_PERMISSION"
    }
}
