package com.dalveren.app.ui.home.native_home.cell

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

/**
 * The picture of a campaign card (fix_native_home_common_card): the image fills the view and is
 * cropped around its centre.
 */
class CenterCropImageView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    init {
        scaleType = ScaleType.CENTER_CROP
    }
}
