/*
 * Drives paged loading for a chat list. It supplies the adapter's load-more footer, pauses image
 * requests while the list settles, and asks the presenter for more data when the user nears the
 * end. The footer's visibility acts as the in-flight flag: once a load starts it stays visible and
 * blocks further loads until hideLoading runs. The adapter must be a LoadMoreAdapter and the
 * listener a ChatListPresenter, or the casts throw.
 */
package com.dalveren.app.ui.chat2

import android.app.Activity
import android.util.Pair
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ixtefen.android.appkit.logging.AppLogger
import com.dalveren.app.domain.interactor.chat.ChatListInteractor
import com.dalveren.app.domain.interactor.newi.ConversationListInteractor
import com.dalveren.app.ui.base.BaseListAdapter
import com.dalveren.app.ui.base.LoadMoreAdapter
import com.dalveren.app.util.ImageLoaderHolder
import com.dalveren.es.R

class LoadMoreScrollListener(
    val recyclerView: RecyclerView,
    adapter: BaseListAdapter
) : RecyclerView.OnScrollListener() {

    interface LoadMoreListener

    private var loadMoreView: View? = null
    private var loadingIndicator: View? = null
    var loadMoreListener: LoadMoreListener? = null

    init {
        (adapter as LoadMoreAdapter).loadMoreViewProvider = object : LoadMoreAdapter.LoadMoreViewProvider {
            // Inflates a new hidden footer on each call and replaces the stored references.
            override fun get(): View {
                loadMoreView = LayoutInflater.from(recyclerView.context)
                    .inflate(R.layout.chat_load_more_layout, recyclerView, false)

                loadingIndicator = loadMoreView?.findViewById(R.id.loading)

                loadMoreView?.visibility = View.GONE
                loadingIndicator?.visibility = View.GONE
                return loadMoreView!!
            }
        }

        recyclerView.addOnScrollListener(this)

        // No footer exists yet at this point, so this call only logs.
        hideLoading()
    }

    fun hideLoading() {
        AppLogger.debug("hideLoading")
        loadingIndicator?.visibility = View.GONE
        loadMoreView?.visibility = View.GONE
    }

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        val context = recyclerView.context
        // Returns early when the hosting activity is destroyed, before the image loader is asked
        // for that context.
        if (context is Activity && context.isDestroyed) {
            return
        }

        val imageLoader = ImageLoaderHolder.getImageLoader()
        val requestManager = imageLoader.getRequestManager(context)
        when (newState) {
            // Requests resume while the list is being dragged or is idle, and pause in the
            // remaining settling state.
            RecyclerView.SCROLL_STATE_DRAGGING,
            RecyclerView.SCROLL_STATE_IDLE -> requestManager.resumeRequests()
            else -> requestManager.pauseRequests()
        }
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        val layoutManager = recyclerView.layoutManager
        if (layoutManager is LinearLayoutManager) {
            val firstVisiblePosition =
                layoutManager.findFirstCompletelyVisibleItemPosition()
            val lastVisiblePosition = layoutManager.findLastCompletelyVisibleItemPosition()
            // At least one fully visible item is needed at each end; otherwise nothing is decided.
            if (firstVisiblePosition == RecyclerView.NO_POSITION ||
                lastVisiblePosition == RecyclerView.NO_POSITION
            ) {
                return
            }
            val totalItemCount = layoutManager.itemCount
            // Loads only within 10 items of the end and never while the first item is fully
            // visible. For example, with 50 items, a last visible position of 42 loads and 38 does
            // not.
            if (totalItemCount - lastVisiblePosition > 10 || firstVisiblePosition == 0) {
                return
            }
            if (loadMoreView?.visibility == View.VISIBLE) {
                return
            }
            loadMoreListener?.let {
                val passedHalf = true
                val impl = (it as ChatListPresenter)
                impl.itemCount = totalItemCount
                // In list mode 1 the page size grows by 20 on each load, for example from (from,
                // 20) to (from, 40), and the whole widened range is requested again with the
                // presenter's hash as the request id.
                impl.loadMoreTimes++
                if (impl.listMode == 1) {
                    // Widen the requested page by 20 more entries
                    val pagination = impl.pagination
                    impl.pagination = Pair(pagination.first, pagination.second + 20)
                    val fromId: Long = impl.pagination.first
                    val count: Int = impl.pagination.second
                    impl.chatListInteractor.execute(
                        ChatListInteractor.Request(impl.hashCode().toLong(), fromId, count, false)
                    )
                }
                impl.loadData(passedHalf, true)
                // In list mode 2 the next 20 entries are requested from the interactor's current
                // cursor, after loadData runs.
                if (impl.listMode == 2) {
                    val interactor = impl.conversationListInteractor
                    interactor.load(
                        ConversationListInteractor.Request(interactor.cursor, 20, false, true, false, true)
                    )
                }
            }
            loadMoreView?.visibility = View.VISIBLE
            loadingIndicator?.visibility = View.VISIBLE
        }
    }
}
