/*
 * Hosts a four-column grid of thumbnails inflated from a layout and forwards taps and scroll
 * changes to the listener set on it. The adapter's click lambda and the scroll listener read
 * listener only when they fire, so a listener assigned after construction still receives events.
 */
package com.dalveren.react.modules.galleryview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dalveren.es.R

class GalleryView(context: Context, attributeSet: AttributeSet? = null, defStyleAttrs: Int = 0) :
    FrameLayout(context, null, defStyleAttrs) {

    val adapter = GalleryAdapter { uri, pos ->
        listener?.onImageSelected(uri, pos)
    }

    init {
        val view = (context
            .getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
            .inflate(R.layout.gallery_view, this, true)

        val rv = view.findViewById<RecyclerView>(R.id.rv_gallery)
        rv.adapter = adapter
        rv.layoutManager = GridLayoutManager(context, 4)
        rv.setHasFixedSize(true)
        // The span count of 4 must match the grid layout manager's, and spacing is 1 pixel with no
        // outer edge.
        rv.addItemDecoration(GridSpacingItemDecoration(4, 1, false))
        rv.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // canScrollVertically(-1) is false once the list cannot move further up, so the
                // top callback fires when scrolling settles there, including after a fling.
                if (!recyclerView.canScrollVertically(-1)) {
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        listener?.onScrolledToTop()
                    }
                }
                // The offset is read as a drag begins, before the finger has moved the list.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    listener?.onScrollOffsetChanged(recyclerView.computeVerticalScrollOffset())
                }
            }
        })
    }

    var listener: GalleryListener? = null
}
