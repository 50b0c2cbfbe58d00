/*
 * Shows load-more indicator views at both ends of a chat list and calls the listener when a drag
 * or fling comes near either end. The init block installs two providers on the adapter, and these
 * record each indicator they inflate in topViews or bottomViews. onScrollStateChanged pauses or
 * resumes image requests and stores the state that onScrolled checks. The enabled flags decide
 * whether indicators show, and the requested flags make each callback fire only once until
 * something outside this class resets them.
 */
package com.dalveren.app.ui.subaccount.ui.chatroom.sdk.recyclerview

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dalveren.app.ui.base.BaseHeaderAdapter
import com.dalveren.app.ui.base.LoadMoreAdapter
import com.dalveren.app.util.ImageLoaderHolder
import com.dalveren.es.R

class LoadMoreScrollListener(val recyclerView: RecyclerView, adapter: BaseHeaderAdapter) : RecyclerView.OnScrollListener() {

    interface LoadMoreListener {
        fun onTopReached()
        fun onBottomReached()
    }

    private val topViews: MutableList<View> = ArrayList()
    private val bottomViews: MutableList<View> = ArrayList()

    init {
        adapter.headerProvider = LoadMoreViewProvider(0, this)
        adapter.loadMoreViewProvider = LoadMoreViewProvider(1, this)
        hideViews(bottomViews)
        hideViews(topViews)
        recyclerView.addOnScrollListener(this)
    }

    private var scrollState = 0
    /**
     * Collapses an indicator to a GONE view that is full width and 1 pixel high, and creates
     * layout params when none are set.
     */
    private fun hideView(view: View) {
        if (view.layoutParams == null) {
            view.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1)
        } else {
            view.layoutParams.height = 1
        }
        view.visibility = View.GONE
    }

    private fun hideViews(views: List<View>) {
        for (view in views) {
            hideView(view)
        }
    }

    /**
     * Returns true for an empty list, so a side with no indicators inflated can still fire its
     * callback.
     */
    private fun areAllVisible(views: List<View>): Boolean {
        if (views.isEmpty()) {
            return true
        }
        for (view in views) {
            if (view.visibility != View.VISIBLE) {
                return false
            }
        }
        return true
    }

    private fun showView(view: View) {
        if (view.layoutParams == null) {
            view.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        } else {
            view.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        }
        view.visibility = View.VISIBLE
    }

    /**
     * When this is false, scrolling near the top hides the top indicators and never calls
     * onTopReached.
     */
    var topEnabled = false

    var bottomEnabled = false

    /**
     * Each flag is set to true when its callback fires, and nothing in this class clears it.
     */
    var topRequested = false
    var bottomRequested = false

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        val ctx = recyclerView.context
        if (ctx !is Activity || !ctx.isDestroyed) {
            val imageLoader = ImageLoaderHolder.getImageLoader()
            val requestManager = imageLoader.getRequestManager(ctx)
            // SETTLING cancels requests; IDLE and DRAGGING both resume them.
            if (newState != RecyclerView.SCROLL_STATE_IDLE &&
                newState != RecyclerView.SCROLL_STATE_DRAGGING
            ) {
                requestManager.cancel()
            } else {
                requestManager.resumeRequests()
            }
        }
        // Stored so that onScrolled acts only while the list is dragging or settling.
        scrollState = newState
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        val layoutManager = recyclerView.layoutManager
        if (layoutManager is LinearLayoutManager) {
            if (scrollState == RecyclerView.SCROLL_STATE_DRAGGING ||
                scrollState == RecyclerView.SCROLL_STATE_SETTLING
            ) {
                // When no item is fully visible, both positions are -1; rest then becomes
                // itemCount + 1, and both side checks pass.
                val firstVisiblePosition = layoutManager.findFirstCompletelyVisibleItemPosition()
                val lastVisiblePosition = layoutManager.findLastCompletelyVisibleItemPosition()
                // Counts the items from the last fully visible one to the end; for example, 50
                // items with the last fully visible at 47 gives 3.
                val rest =
                    layoutManager.itemCount - lastVisiblePosition
                // A list that fits on screen gives rest 1, so it never shows top indicators or
                // fires onTopReached.
                if (rest > 1) {
                    if (topEnabled) {
                        for (view in topViews) {
                            if (view.visibility != View.VISIBLE) {
                                showView(view)
                            }
                        }
                    }
                    // The top callback fires when the first fully visible position is 0 through 5
                    // and all top indicators are visible; a first position of 3 qualifies, but 6
                    // does not.
                    if (firstVisiblePosition <= 5) {
                        if (areAllVisible(topViews) && topEnabled) {
                            if (!topRequested) {
                                topRequested = true
                                listener?.onTopReached()
                            }
                        } else if (!topEnabled) {
                            hideViews(topViews)
                        }
                    }
                }
                // The bottom side is skipped while item 0 is fully visible.
                if (firstVisiblePosition != 0) {
                    if (bottomEnabled) {
                        for (view in bottomViews) {
                            if (view.visibility != View.VISIBLE) {
                                showView(view)
                            }
                        }
                    }
                    // A rest of 6 or less is near the end: 50 items with the last fully visible at
                    // 44 gives 6, so the bottom callback can fire.
                    if (rest <= 6) {
                        if (areAllVisible(bottomViews) && bottomEnabled) {
                            if (!bottomRequested) {
                                bottomRequested = true
                                listener?.onBottomReached()
                            }
                        } else if (!bottomEnabled) {
                            hideViews(bottomViews)
                        }
                    }
                }
            }
        }
    }

    /**
     * A null listener still sets the requested flags.
     */
    var listener: LoadMoreListener? = null

    /**
     * Side 0 builds top indicators, used as the adapter's header, and side 1 builds bottom ones;
     * any other value throws.
     */
    class LoadMoreViewProvider(private val side: Int, private val scroll: LoadMoreScrollListener) :
        BaseHeaderAdapter.ViewProvider, LoadMoreAdapter.LoadMoreViewProvider {
        override fun get(): View {
            when (side) {
                0 -> {
                    val view = LayoutInflater.from(scroll.recyclerView.context).inflate(R.layout.chat_load_more_layout, scroll.recyclerView, false)
                    // A new indicator starts hidden when it is the first for its side or the last
                    // recorded one is not visible, so it copies that side's current state.
                    if (scroll.topViews.isEmpty() || scroll.topViews[scroll.topViews.size - 1].visibility != View.VISIBLE) {
                        scroll.hideView(view)
                    }
                    scroll.topViews.add(view)
                    return view
                }
                1 -> {
                    val view = LayoutInflater.from(scroll.recyclerView.context).inflate(R.layout.chat_load_more_layout, scroll.recyclerView, false)
                    if (scroll.bottomViews.isEmpty() || scroll.bottomViews[scroll.bottomViews.size - 1].visibility != View.VISIBLE) {
                        scroll.hideView(view)
                    }
                    scroll.bottomViews.add(view)
                    return view
                }
                else -> throw NullPointerException()
            }
        }
    }
}
