package com.dalveren.addon.imagepicker

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri

/**
 * The app's side of the image picker add-on: picking images, the most recent photo, and the
 * bitmap helpers the add-on's callers use.
 */
interface ImagePickerProvider {
    suspend fun pickImage(activity: Activity, request: PickImageRequest): ImagePickerResult<List<PickedImage>>

    suspend fun getRecentImage(context: Context, timeWindowInSec: Int): ImagePickerResult<PickedImage>

    suspend fun loadBitmap(uri: Uri, width: Int, height: Int): Bitmap?

    suspend fun createThumbnailFromUri(uri: Uri, thumbnailSize: Int, compressSize: Int, quality: Int): String

    suspend fun convertBitmapToBase64(bitmap: Bitmap, quality: Int): String

    fun onActivityResult(activity: Activity, requestCode: Int, resultCode: Int, intent: Intent?)
}
