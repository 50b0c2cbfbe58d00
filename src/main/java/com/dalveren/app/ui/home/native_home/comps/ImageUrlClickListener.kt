/*
 * Records a see-more click for the given category and url, then opens that url through
 * NativeHomeComponents.
 */
package com.dalveren.app.ui.home.native_home.comps

import android.view.View
import android.widget.ImageView

class ImageUrlClickListener(private val url: String, imageButton: ImageView, private val category: String) : View.OnClickListener {
    override fun onClick(view: View?) {
        NativeHomeComponents.trackSeeMoreClick(category, url)
        NativeHomeComponents.openUrl(url)
    }
}
