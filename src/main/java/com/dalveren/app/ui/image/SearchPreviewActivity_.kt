package com.dalveren.app.ui.image

import android.os.Bundle
import com.dalveren.app.ui.actionbar.ActionBarDelegate
import com.dalveren.app.ui.base.BaseActivity2

/**
 * The image search preview: the picture at the "imageUri" extra in one [ImageItemView] at screen
 * width. A picture from the search hint ("isFromHint") is also kept in the phone's gallery, named
 * by its "imageId". A plain stand-in: the preview's own screen is in no file, so the bounding box
 * ("boundBox", "scale", "editBoundingBox") is not drawn or edited, and the upload ("doUpload") is
 * not made, as the image search's upload API is in no file either.
 */
class SearchPreviewActivity_ : BaseActivity2() {

    lateinit var imageItemView: ImageItemView

    override fun configureActionBar(config: ActionBarDelegate.ActionBarConfig?) {
        config?.mode = 1
    }

    override fun initContentView(savedInstanceState: Bundle?) {
        imageItemView = ImageItemView(this)
        if (intent.getBooleanExtra("isFromHint", false)) {
            imageItemView.fileName = intent.getStringExtra("imageId")
        }
        setContentLayout(imageItemView)
        intent.getStringExtra("imageUri")?.let { imageItemView.loadImage(it) }
    }
}
