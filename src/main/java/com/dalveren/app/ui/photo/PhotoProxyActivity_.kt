package com.dalveren.app.ui.photo

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.provider.MediaStore
import java.io.File
import java.io.FileOutputStream

/**
 * Picks one photo for a caller and hands back its path (extra [EXTRA_IMAGE_PATH]) as a result:
 * from the gallery ("fromAlbum", the default) or the camera ("useCamera"). With "applyCrop" the
 * photo is cut to the "ratioWidth":"ratioHeight" shape (square when none is given) around its
 * centre. "resource_id" is the hint shown as the page's title. A cancelled pick, or a photo that
 * can't be read, closes the page without a result.
 */
class PhotoProxyActivity_ : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val hint = intent.getIntExtra("resource_id", 0)
        if (hint != 0) setTitle(hint)
        if (savedInstanceState != null) return
        val pick = if (intent.getBooleanExtra("useCamera", false)) {
            Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        } else {
            Intent(Intent.ACTION_GET_CONTENT).setType("image/*")
        }
        startActivityForResult(pick, REQUEST_PICK)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode != REQUEST_PICK) return
        val bitmap = if (resultCode == RESULT_OK && data != null) readPhoto(data) else null
        if (bitmap == null) {
            finish()
            return
        }
        val photo = if (intent.getBooleanExtra("applyCrop", false)) {
            crop(bitmap, intent.getIntExtra("ratioWidth", 1), intent.getIntExtra("ratioHeight", 1))
        } else {
            bitmap
        }
        val output = File(cacheDir, "photo_" + System.currentTimeMillis() + ".jpg")
        FileOutputStream(output).use { photo.compress(Bitmap.CompressFormat.JPEG, 90, it) }
        setResult(RESULT_OK, Intent().putExtra(EXTRA_IMAGE_PATH, output.absolutePath))
        finish()
    }

    /** The gallery hands back the photo's address, the camera a small picture in "data". */
    private fun readPhoto(data: Intent): Bitmap? {
        data.data?.let { uri ->
            return contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it) }
        }
        @Suppress("DEPRECATION")
        return data.extras?.get("data") as? Bitmap
    }

    private fun crop(bitmap: Bitmap, ratioWidth: Int, ratioHeight: Int): Bitmap {
        val rw = if (ratioWidth > 0) ratioWidth else 1
        val rh = if (ratioHeight > 0) ratioHeight else 1
        var width = bitmap.width
        var height = width * rh / rw
        if (height > bitmap.height) {
            height = bitmap.height
            width = height * rw / rh
        }
        return Bitmap.createBitmap(bitmap, (bitmap.width - width) / 2, (bitmap.height - height) / 2,
            maxOf(1, width), maxOf(1, height))
    }

    companion object {
        const val EXTRA_IMAGE_PATH = "image_path"
        private const val REQUEST_PICK = 1
    }
}
