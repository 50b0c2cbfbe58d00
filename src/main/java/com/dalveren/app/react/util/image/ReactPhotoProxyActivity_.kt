package com.dalveren.app.react.util.image

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.widget.Toast
import com.dalveren.app.data.viewmodel.GalleryItemInfo
import com.dalveren.app.manager.ImageManager
import com.dalveren.app.react.protocol.ImageData
import com.dalveren.app.ui.photo.PhotoProxyActivity_
import com.dalveren.app.util.GalleryFilterRegistry
import java.io.File
import java.io.FileOutputStream

/**
 * The React side's photo pick: runs PhotoProxyActivity_ with the caller's extras, checks the photo
 * against the filter that "filterCode" names, scales it to fit "resizeWidth" x "resizeHeight" at
 * "resizeQuality" when asked, and hands it back with its size in "IMAGE_DIMENSION_DATA".
 */
class ReactPhotoProxyActivity_ : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) return
        startActivityForResult(Intent(this, PhotoProxyActivity_::class.java).putExtras(intent), REQUEST_PHOTO)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode != REQUEST_PHOTO) return
        val path = data?.getStringExtra(PhotoProxyActivity_.EXTRA_IMAGE_PATH)
        if (resultCode != RESULT_OK || path == null) {
            finish()
            return
        }
        var file = File(path)
        val size = ImageManager.getImageSize(Uri.fromFile(file))
        val filter = intent.getStringExtra("filterCode")?.let { GalleryFilterRegistry.filters[it] }
        if (filter != null && !filter.matchesMinSize(GalleryItemInfo(path, size.width, size.height))) {
            Toast.makeText(this, filter.getErrorMessage(), Toast.LENGTH_SHORT).show()
            finish()
            return
        }
        val width = intent.getIntExtra("resizeWidth", 0)
        val height = intent.getIntExtra("resizeHeight", 0)
        if (width > 0 && height > 0) {
            ImageManager.getInstance().decodeBitmap(Uri.fromFile(file), width, height)?.let { bitmap ->
                file = File(cacheDir, "photo_resized_" + System.currentTimeMillis() + ".jpg")
                FileOutputStream(file).use {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, intent.getIntExtra("resizeQuality", 100), it)
                }
            }
        }
        val picked = ImageManager.getImageSize(Uri.fromFile(file))
        val images = arrayListOf(ImageData(Uri.fromFile(file).toString(), picked.width, picked.height))
        setResult(RESULT_OK, Intent().putParcelableArrayListExtra("IMAGE_DIMENSION_DATA", images))
        finish()
    }

    companion object {
        private const val REQUEST_PHOTO = 1
    }
}
