package com.dalveren.app.react.view.mediabrowserview

import android.content.Context
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.HorizontalScrollView
import com.bumptech.glide.Glide
import com.facebook.react.bridge.ReadableArray
import com.facebook.react.uimanager.SimpleViewManager
import com.facebook.react.uimanager.ThemedReactContext
import com.facebook.react.uimanager.annotations.ReactProp

/** The React view "MediaBrowserView": a row of the pictures in prop urls that the user scrolls through. */
class MediaBrowserViewManager : SimpleViewManager<MediaBrowserViewManager.MediaBrowserView>() {

    class MediaBrowserView(context: Context) : HorizontalScrollView(context) {
        private val row = LinearLayout(context)

        init {
            addView(row)
        }

        fun show(urls: List<String>) {
            row.removeAllViews()
            for (url in urls) {
                val image = ImageView(context)
                image.adjustViewBounds = true
                row.addView(image, LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT))
                Glide.with(image).load(url).into(image)
            }
        }
    }

    override fun getName(): String = "MediaBrowserView"

    override fun createViewInstance(context: ThemedReactContext): MediaBrowserView = MediaBrowserView(context)

    @ReactProp(name = "urls")
    fun setUrls(view: MediaBrowserView, urls: ReadableArray?) {
        val list = ArrayList<String>()
        if (urls != null) {
            for (i in 0 until urls.size()) {
                urls.getString(i)?.let { list.add(it) }
            }
        }
        view.show(list)
    }
}
