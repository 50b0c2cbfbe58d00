/*
 * Holds a load source and its target ImageView; baseContext is taken as an argument but not kept.
 */
package com.dalveren.core.imageloader

import android.widget.ImageView
import com.dalveren.core.context.BaseContext

class ImageViewRequest(
    baseContext: BaseContext,
    val source: Any,
    val imageView: ImageView
) {

}
