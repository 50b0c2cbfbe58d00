package com.dalveren.app.ui.search

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import com.dalveren.app.ui.image.SearchPreviewActivity_
import com.dalveren.app.ui.photo.PhotoProxyActivity_
import java.io.File

/**
 * The image search's entry: with an "imageSearchUri" (the upload page's route) it opens the
 * preview of that picture at once; without one the user picks a photo from the gallery first
 * ([PhotoProxyActivity_]) and that photo is previewed. The preview is asked to upload the picture
 * ("doUpload"), and this page closes. A plain stand-in: the image search's own entry screen is in
 * no file.
 */
class ImageSearchProxyActivity_ : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) return
        val uri = intent.getStringExtra("imageSearchUri")
        if (!uri.isNullOrEmpty()) {
            openPreview(uri)
            finish()
        } else {
            startActivityForResult(Intent(this, PhotoProxyActivity_::class.java), REQUEST_PICK)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode != REQUEST_PICK) return
        val path = data?.getStringExtra(PhotoProxyActivity_.EXTRA_IMAGE_PATH)
        if (resultCode == RESULT_OK && path != null) {
            openPreview(Uri.fromFile(File(path)).toString())
        }
        finish()
    }

    private fun openPreview(uri: String) {
        startActivity(
            Intent(this, SearchPreviewActivity_::class.java)
                .putExtra("imageUri", uri)
                .putExtra("doUpload", true)
        )
    }

    companion object {
        private const val REQUEST_PICK = 1
    }
}
