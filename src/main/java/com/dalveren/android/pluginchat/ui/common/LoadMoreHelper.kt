package com.dalveren.android.pluginchat.ui.common

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Asks for more rows when the list is scrolled to its last row and more may exist: its [callback]
 * is told the count wanted, one more than the list holds. [setHasMore] and [setNoMore] tell it
 * whether the last load left more to fetch.
 */
class LoadMoreHelper(recyclerView: RecyclerView, private val adapter: RecyclerView.Adapter<*>) {

    interface Callback {
        fun onTotalCount(count: Int)
    }

    var callback: Callback? = null

    private var hasMore = true

    init {
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(view: RecyclerView, dx: Int, dy: Int) {
                val manager = view.layoutManager as? LinearLayoutManager ?: return
                val count = adapter.itemCount
                if (hasMore && count > 0 && manager.findLastVisibleItemPosition() == count - 1) {
                    // One request per end reached: the next load says whether more remain.
                    hasMore = false
                    callback?.onTotalCount(count + 1)
                }
            }
        })
    }

    fun setHasMore() {
        hasMore = true
    }

    fun setNoMore() {
        hasMore = false
    }
}
