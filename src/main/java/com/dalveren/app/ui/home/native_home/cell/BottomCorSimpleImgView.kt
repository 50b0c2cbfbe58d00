/*
 * An image view built on SimpleImgView that sets a bottom-corner background drawable in every
 * constructor and, in its init override, keeps the base setup but then switches scaling to
 * FIT_CENTER.
 */
package com.dalveren.app.ui.home.native_home.cell

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.ViewCompat
import com.dalveren.es.R

class BottomCorSimpleImgView : SimpleImgView {

    /**
     * All three constructors repeat the same background setup, so a change to the drawable has to
     * be made in each of them.
     */
    constructor(context: Context) : super(context) {
        ViewCompat.setBackground(
            this,
            ResourcesCompat.getDrawable(resources, R.drawable.bg_bottom_corner, null)
        )
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        ViewCompat.setBackground(
            this,
            ResourcesCompat.getDrawable(resources, R.drawable.bg_bottom_corner, null)
        )
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        ViewCompat.setBackground(
            this,
            ResourcesCompat.getDrawable(resources, R.drawable.bg_bottom_corner, null)
        )
    }

    override fun init() {
        super.init()
        scaleType = ImageView.ScaleType.FIT_CENTER
    }

    companion object {
        const val TAG = "11"
    }

}
