package com.dalveren.react.modules.mediastore.repository

import android.content.ContentUris
import android.content.Context
import android.graphics.Bitmap
import android.provider.MediaStore
import com.bumptech.glide.Glide
import com.dalveren.react.modules.glideloader.ThumbnailLoaderFactory
import com.dalveren.react.modules.model.AlbumInfo
import com.dalveren.react.modules.model.FetchCallable
import com.dalveren.react.modules.model.ImageInfo

/**
 * The device's images grouped into albums, read from the media store. The first album, id "all",
 * holds every image; the others follow the buckets in the order their newest image appears.
 * Creating the repository lets Glide load the thumbnails of its images.
 */
class MediaStoreRepository private constructor(private val context: Context) {

    val albums: List<AlbumInfo>
        get() = queryAlbums()

    private fun queryAlbums(): List<AlbumInfo> {
        val all = ArrayList<ImageInfo>()
        val buckets = LinkedHashMap<String, Pair<String, MutableList<ImageInfo>>>()
        val projection = arrayOf(
            MediaStore.Images.Media._ID,
            MediaStore.Images.Media.DATA,
            MediaStore.Images.Media.BUCKET_ID,
            MediaStore.Images.Media.BUCKET_DISPLAY_NAME
        )
        context.contentResolver.query(
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
            projection,
            null,
            null,
            MediaStore.Images.Media.DATE_ADDED + " DESC"
        )?.use { cursor ->
            val idColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID)
            val dataColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA)
            val bucketColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_ID)
            val nameColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_DISPLAY_NAME)
            while (cursor.moveToNext()) {
                val id = cursor.getLong(idColumn)
                val image = ImageInfo(
                    id,
                    ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id),
                    cursor.getString(dataColumn) ?: ""
                )
                all.add(image)
                val bucketId = cursor.getString(bucketColumn) ?: continue
                buckets.getOrPut(bucketId) { Pair(cursor.getString(nameColumn) ?: "", ArrayList()) }
                    .second.add(image)
            }
        }
        if (all.isEmpty()) {
            return emptyList()
        }
        val albums = ArrayList<AlbumInfo>()
        albums.add(AlbumInfo(ALL_ALBUM_ID, ALL_ALBUM_NAME, all))
        for ((bucketId, bucket) in buckets) {
            albums.add(AlbumInfo(bucketId, bucket.first, bucket.second))
        }
        return albums
    }

    companion object {
        const val ALL_ALBUM_ID = "all"
        const val ALL_ALBUM_NAME = "All"

        @Volatile
        private var instance: MediaStoreRepository? = null

        @JvmStatic
        fun getInstance(context: Context): MediaStoreRepository {
            return instance ?: synchronized(this) {
                instance ?: MediaStoreRepository(context.applicationContext).also {
                    Glide.get(context.applicationContext).registry.prepend(
                        FetchCallable::class.java,
                        Bitmap::class.java,
                        ThumbnailLoaderFactory(context.applicationContext.contentResolver)
                    )
                    instance = it
                }
            }
        }
    }
}
