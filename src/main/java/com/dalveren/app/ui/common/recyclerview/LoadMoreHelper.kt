package com.dalveren.app.ui.common.recyclerview

import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dalveren.es.R

/**
 * Loads more of a list at both ends of a newest-first (reversed) list: reaching position 0 asks
 * the callback for newer rows, reaching the last row asks for older ones. While a side loads, a
 * loading view shows over the list at that end (headerView at the newest end, footerView at the
 * oldest); the side asks again only after removeLoadingView. Scroll events are passed on to
 * listener.
 */
class LoadMoreHelper(val recyclerView: RecyclerView, val adapter: RecyclerView.Adapter<*>) : RecyclerView.OnScrollListener() {

    interface Listener {
        fun loadNewer()
        fun loadOlder()
    }

    var callback: Listener? = null
    var listener: RecyclerView.OnScrollListener? = null
    var headerView: View? = null
    var footerView: View? = null
    var loadNewerEnabled = true
    var loadOlderEnabled = true

    init {
        recyclerView.addOnScrollListener(this)
    }

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        listener?.onScrollStateChanged(recyclerView, newState)
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        listener?.onScrolled(recyclerView, dx, dy)
        val layoutManager = recyclerView.layoutManager as? LinearLayoutManager ?: return
        val count = adapter.itemCount
        if (count == 0) {
            return
        }
        if (loadNewerEnabled && headerView == null && layoutManager.findFirstVisibleItemPosition() == 0) {
            headerView = addLoadingView(Gravity.BOTTOM)
            callback?.loadNewer()
        }
        if (loadOlderEnabled && footerView == null && layoutManager.findLastVisibleItemPosition() == count - 1) {
            footerView = addLoadingView(Gravity.TOP)
            callback?.loadOlder()
        }
    }

    private fun addLoadingView(gravity: Int): View {
        val parent = recyclerView.parent as ViewGroup
        val view = LayoutInflater.from(recyclerView.context).inflate(R.layout.chat_load_more_layout, parent, false)
        parent.addView(view, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, gravity))
        return view
    }

    fun removeLoadingView(view: View) {
        (view.parent as? ViewGroup)?.removeView(view)
        if (view === headerView) {
            headerView = null
        }
        if (view === footerView) {
            footerView = null
        }
    }
}
