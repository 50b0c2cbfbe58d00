/*
 * A FrameLayout that inflates a vertical album list and fills it from MediaStoreRepository once,
 * at construction. Row taps and scroll changes are forwarded to an optional AlbumListener. The
 * adapter calls back through the listener field, which may be set after construction. Until it is
 * set, the safe calls drop every callback.
 */
package com.dalveren.react.modules.albumlist

import android.content.Context
import android.graphics.drawable.ShapeDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dalveren.es.R
import com.dalveren.react.modules.mediastore.repository.MediaStoreRepository

class AlbumListView(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * The lambda reads listener at each tap, not at construction, so a listener assigned later
     * still receives selections even though adapter is initialised first.
     */
    val adapter = AlbumListAdapter { albumInfo -> listener?.onAlbumSelected(albumInfo) }
    var listener: AlbumListener? = null

    init {
        val inflate = (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(R.layout.album_list_view, this, true)
        val recyclerView: RecyclerView = inflate.findViewById(R.id.rv_album_list)
        recyclerView.adapter = adapter
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.setHasFixedSize(true)
        recyclerView.context.also { ctx ->
            val decoration = DividerItemDecoration(ctx, DividerItemDecoration.VERTICAL).apply {
                setDrawable(ShapeDrawable().apply {
                    intrinsicHeight = ctx.resources.getDimensionPixelOffset(R.dimen.dp_1)
                    paint.color = ContextCompat.getColor(ctx, R.color.divider)
                })
            }
            recyclerView.addItemDecoration(decoration)
        }
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // When canScrollVertically(-1) is false, the list cannot move further up, so
                // coming to rest there means the top was reached.
                if (!recyclerView.canScrollVertically(-1) && newState == RecyclerView.SCROLL_STATE_IDLE) {
                    listener?.onScrollToTop()
                }
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    // Reports the scroll offset at the moment a drag begins; a drag started from
                    // the very top reports 0.
                    listener?.onScrollWillStart(recyclerView.computeVerticalScrollOffset())
                }
            }
        })
        // The album list is submitted only here, and nothing in this view reloads it afterwards.
        adapter.submitList(MediaStoreRepository.getInstance(context).albums)
    }
}
