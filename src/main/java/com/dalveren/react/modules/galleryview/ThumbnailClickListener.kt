package com.dalveren.react.modules.galleryview

import android.net.Uri
import android.view.View
import com.dalveren.react.modules.model.ImageInfo

/** A click on one thumbnail: hands its image uri and grid position on. */
class ThumbnailClickListener(
    private val listener: (Uri, Int) -> Unit,
    private val imageInfo: ImageInfo,
    private val position: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        listener.invoke(imageInfo.uri, position)
    }
}
