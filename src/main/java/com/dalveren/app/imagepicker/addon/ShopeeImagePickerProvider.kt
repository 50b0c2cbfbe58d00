/*
 * Provides image picking and image helpers for the picker addon. pickImage chooses camera or
 * gallery, asking the user when the source is ALL. It registers a resolution filter in the shared
 * GalleryFilterRegistry, starts a wrapper proxy activity for a result and suspends. The host must
 * forward onActivityResult so the stored continuation is resumed with the picked images or an
 * error and then cleared. getRecentImage reads the newest image from the MediaStore, while the
 * thumbnail and Base64 helpers decode, save or encode bitmaps off the main thread.
 */
package com.dalveren.app.imagepicker.addon

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.database.Cursor
import android.graphics.Bitmap
import android.net.Uri
import android.provider.MediaStore
import android.util.Base64
import android.view.View
import com.ixtefen.android.appkit.tools.AppTools
import com.ixtefen.android.appkit.tools.helper.IdHelper
import com.dalveren.addon.imagepicker.ImagePickerProvider
import com.dalveren.addon.imagepicker.ImagePickerResult
import com.dalveren.addon.imagepicker.PickImageRequest
import com.dalveren.addon.imagepicker.PickedImage
import com.dalveren.app.manager.ImageManager
import com.dalveren.app.manager.ImageManager.ImageSize
import com.dalveren.app.react.protocol.ImageData
import com.dalveren.app.react.util.image.ReactPhotoProxyActivity_
import com.dalveren.app.ui.photo.PhotoProxyActivity_
import com.dalveren.app.util.GalleryFilterRegistry
import com.dalveren.es.R
import com.dalveren.materialdialogs.MaterialDialog
import java.util.ArrayList
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

class ShopeeImagePickerProvider : ImagePickerProvider {

    companion object {
        /**
         * onActivityResult ignores results that carry any other request code.
         */
        private const val REQUEST_PICKER = 75
        /**
         * Used both as the registry key and as the filterCode extra, so each pick replaces the
         * filter that the previous pick stored under this key.
         */
        private const val FILTER_CODE = "IMAGE_BRIDGE_FILTER"
    }

    /**
     * Holds the suspended pickImage call until onActivityResult resumes it; only one is kept, so a
     * second pick before a result arrives overwrites the first.
     */
    private var pendingContinuation: CancellableContinuation<ImagePickerResult<List<PickedImage>>>? = null

    override suspend fun pickImage(activity: Activity, request: PickImageRequest): ImagePickerResult<List<PickedImage>> {
        // CAMERA and GALLERY fix the choice, while ALL asks through a dialog; a null answer from
        // the dialog ends the pick with a success holding an empty list.
        val showCamera = when (request.source) {
            PickImageRequest.Source.CAMERA -> true
            PickImageRequest.Source.GALLERY -> false
            PickImageRequest.Source.ALL -> {
                showCameraOptionDialog(activity)
            }
        } ?: return ImagePickerResult.Success(emptyList())
        // Instagram and album are both gallery modes and exclude each other; with the camera both
        // are false, and GALLERY with useInstagram true gives fromInstagram true and fromAlbum
        // false.
        val fromInstagram = !showCamera && request.useInstagram
        val fromAlbum = !showCamera && !request.useInstagram
        val mediaIntent = Intent(activity, PhotoProxyActivity_::class.java).apply {
            putExtra("fromAlbum", fromAlbum)
            putExtra("fromInstagram", fromInstagram)
            putExtra("useCamera", showCamera)
            putExtra("showPreview", request.showPreview)
            putExtra("cropCamera", showCamera && request.applyCrop) // to crop image in camera
            // A maxImageCount of 0 is sent as 1; every other value passes through unchanged.
            putExtra("maxImageCount", if (request.maxImageCount == 0) 1 else request.maxImageCount)
            putExtra("applyCrop", request.applyCrop) // to crop image in gallery
            putExtra("filterCode", FILTER_CODE)
            putExtra("allowEdit", request.allowEdit)
            // filter size
            GalleryFilterRegistry.filters.put(
                FILTER_CODE,
                ImageResolutionFilter(request.imageOptions.minWidth, request.imageOptions.minHeight)
            )
            // dynamic ratio
            putExtra("ratioWidth", request.ratio.width)
            putExtra("ratioHeight", request.ratio.height)
        }
        // react wrapper
        val intent = Intent(activity, ReactPhotoProxyActivity_::class.java).apply {
            putExtra("resizeWidth", request.imageOptions.resizeWidth)
            putExtra("resizeHeight", request.imageOptions.resizeHeight)
            putExtra("resizeQuality", request.imageOptions.resizeQuality)
            // Copies every extra of mediaIntent into the wrapper intent, so one intent carries
            // both the resize options and the picker options; mediaIntent itself is never started.
            putExtras(mediaIntent)
        }
        return suspendCancellableCoroutine<ImagePickerResult<List<PickedImage>>> {
            activity.startActivityForResult(intent, REQUEST_PICKER)
            // Stored so that onActivityResult can resume this call once the started activity
            // returns its result.
            pendingContinuation = it
        }
    }

    /**
     * Runs on the IO dispatcher and returns only the first row of a query sorted by DATE_ADDED
     * descending, which is the most recently added image.
     */
    override suspend fun getRecentImage(context: Context, timeWindowInSec: Int): ImagePickerResult<PickedImage> {
        return withContext(Dispatchers.IO) {
            val projection = arrayOf(
                MediaStore.Images.Media._ID,
                MediaStore.Images.Media.WIDTH,
                MediaStore.Images.Media.HEIGHT,
                MediaStore.Images.Media.DATE_MODIFIED,
                MediaStore.Images.Media.DATE_ADDED,
                MediaStore.Images.Media.DESCRIPTION,
                MediaStore.Images.Media.DATA,
            )
            val sortOrder = MediaStore.Images.Media.DATE_ADDED + " DESC"
            val selection = (
                "(lower(" + MediaStore.Images.Media.DESCRIPTION + ") <> 'photo by shopee'" +
                    " OR " + MediaStore.Images.Media.DESCRIPTION + " IS NULL)" +
                    " AND " + MediaStore.Images.Media.DATE_ADDED + " > " + (IdHelper.currentTime() - timeWindowInSec)
                )
            // The selection drops images whose lowercased description equals the fixed marker text
            // and keeps only recent ones: with currentTime() at 1000 and a window of 60, it keeps
            // DATE_ADDED > 940. With a window of 0 or less the whole selection, including the
            // description check, is dropped.
            val finalSelection = if (timeWindowInSec > 0) selection else null

            val cursor: Cursor? = context.contentResolver.query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                projection,
                finalSelection,
                null,
                sortOrder
            )

            // A null cursor from the resolver becomes an error result rather than an exception.
            if (cursor == null) return@withContext ImagePickerResult.Error("Failed to query images")
            cursor.use {
                // A query that matches no rows yields an error result.
                if (it.count == 0) {
                    it.close()
                    return@withContext ImagePickerResult.Error("No images found")
                }
                it.moveToFirst()

                // The column lookups rely on WIDTH, HEIGHT and DATA being in the projection above.
                val photoWidth = it.getInt(it.getColumnIndex(MediaStore.Images.Media.WIDTH))
                val photoHeight = it.getInt(it.getColumnIndex(MediaStore.Images.Media.HEIGHT))
                val dataPath = it.getString(it.getColumnIndex(MediaStore.Images.Media.DATA))
                it.close()
                // The stored dimensions are used only when both are nonzero; otherwise
                // ImageManager measures the file at the DATA path, parsed as a Uri.
                val dimension = if (photoWidth != 0 && photoHeight != 0) {
                    ImageSize(photoWidth, photoHeight)
                } else {
                    ImageManager.getImageSize(Uri.parse(dataPath))
                }
                // The result carries the DATA column's file path string.
                ImagePickerResult.Success(PickedImage(dataPath, dimension.width, dimension.height))
            }
        }
    }

    /**
     * Delegates to ImageManager; the result is null when that decode produces no bitmap.
     */
    override suspend fun loadBitmap(uri: Uri, width: Int, height: Int): Bitmap? {
        return ImageManager.getInstance().decodeBitmap(uri, width, height)
    }

    /**
     * thumbnailSize and compressSize are passed as the width and height for decoding. The bitmap
     * is saved as a JPEG on IO and its absolute path is returned, or an empty string when decoding
     * gives null.
     */
    override suspend fun createThumbnailFromUri(uri: Uri, thumbnailSize: Int, compressSize: Int, quality: Int): String {
        val bitmap = loadBitmap(uri, thumbnailSize, compressSize)
        return if (bitmap != null) {
            withContext(Dispatchers.IO) {
                SaveBitmapTask(bitmap, quality).save().absolutePath
            }
        } else ""
    }

    /**
     * JPEG compression and Base64 encoding without line breaks run on the Default dispatcher, and
     * the result is a data URL with the image/jpeg prefix.
     */
    override suspend fun convertBitmapToBase64(bitmap: Bitmap, quality: Int): String {
        return withContext(Dispatchers.Default) {
            val bytes = ImageManager.getInstance().compressToJpeg(bitmap, quality)
            StringBuffer().append("data:image/jpeg;base64,")
                .append(Base64.encodeToString(bytes, Base64.NO_WRAP))
                .toString()
        }
    }

    /**
     * Only this callback completes pickImage, so the host activity must forward its results here.
     */
    override fun onActivityResult(
        activity: Activity,
        requestCode: Int,
        resultCode: Int,
        intent: Intent?
    ) {
        if (requestCode == REQUEST_PICKER) {
            if (resultCode == Activity.RESULT_OK && intent != null) {
                // An OK result must carry the IMAGE_DIMENSION_DATA list; if that list is missing,
                // this line throws instead of resuming.
                val data: ArrayList<ImageData> =
                    intent.getParcelableArrayListExtra("IMAGE_DIMENSION_DATA")!!
                val transformed = data.map {
                    PickedImage(it.uri, it.width, it.height)
                }
                pendingContinuation?.resume(ImagePickerResult.Success(transformed))
            } else {
                // A cancel, any other result code or a null intent resumes with an error that has
                // no message.
                pendingContinuation?.resume(ImagePickerResult.Error(null))
            }
            // Cleared for every result with this request code, so a later result cannot resume the
            // same continuation twice.
            pendingContinuation = null
        }
    }

    /**
     * Suspends until the user taps camera (true) or gallery (false), or dismisses the dialog
     * (null).
     */
    private suspend fun showCameraOptionDialog(context: Context): Boolean? {
        return suspendCancellableCoroutine { continuation ->
            MaterialDialog.Builder(context)
                .items(
                    AppTools.string(R.string.sp_bt_camera),
                    AppTools.string(R.string.sp_label_gallery)
                )
                .itemsCallback(MagicLoadCallback(continuation))
                .dismissListener(LruDiskCache(continuation))
                .show()
        }
    }

    // Resumes with null when the dialog is dismissed without a selection
    private class LruDiskCache(private val continuation: CancellableContinuation<Boolean?>) :
        DialogInterface.OnDismissListener {
        override fun onDismiss(dialog: DialogInterface) {
            // If a selection has already resumed the continuation, isActive is false and this
            // dismissal is ignored.
            if (continuation.isActive) {
                continuation.resume(null)
            }
        }
    }

    private class MagicLoadCallback(private val continuation: CancellableContinuation<Boolean?>) :
        MaterialDialog.ListCallback {
        override fun onSelection(
            dialog: MaterialDialog,
            itemView: View,
            which: Int,
            text: CharSequence
        ) {
            // Item indexes follow the order of the items passed to the dialog: 0 is the camera
            // label and 1 is the gallery label.
            when (which) {
                0 -> {
                    continuation.resume(true)
                }
                1 -> {
                    continuation.resume(false)
                }
                else -> {
                    continuation.resume(null)
                }
            }
        }
    }
}
