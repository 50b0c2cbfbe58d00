/*
 * A search-result bar that steps through matched message ids with an older button and a newer
 * button. showResults loads the ids and the starting position. Each click moves searchIndex by
 * one, reports the new id and a step to the listener, and refreshes the buttons so that a
 * direction with nowhere to go is disabled. hidePreview hides the bar and resets the list, the
 * index and the count.
 */
package com.dalveren.app.ui.chat2

import com.dalveren.app.apm.network.tcp.AppUtil.disable
import com.dalveren.app.apm.network.tcp.AppUtil.enable
import com.dalveren.app.apm.network.tcp.AppUtil.setOnClickListenerWithDebounce
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import com.ixtefen.android.appkit.tools.AppTools
import com.dalveren.app.apm.network.tcp.AppUtil
import com.dalveren.es.R

class ChatSearchNavigationView(
    context: Context,
    attrs: AttributeSet?
) : LinearLayout(context, attrs, 0) {
    /**
     * This count comes from the caller and is used by the end-of-list check and the label, while
     * stepping older is bounded by the id list size instead.
     */
    private var resultCount: Int = 0
    /**
     * Position in searchResultMsgIds, or -1 when no results are loaded.
     */
    var searchIndex: Int = -1
        private set
    private val searchResultMsgIds = mutableListOf<Long>()
    /**
     * Created lazily. A null lookup is stored too, but the null check retries findViewById on the
     * next call.
     */
    private var viewCache: HashMap<Int, View?>? = null

    interface SearchNavigationListener {
        fun onMessageSelected(messageId: Long)
        fun onNavigationStep()
    }

    var searchNavigationListener: SearchNavigationListener? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.chat_search_navigation_layout, this)
        (findCachedView(R.id.imv_go_to_older) as ImageButton).setOnClickListenerWithDebounce({
            // A higher index means an older message. The step is refused at the last id, so the
            // index stays inside the list.
            if (searchIndex < searchResultMsgIds.size - 1) {
                searchIndex++
                searchNavigationListener?.onMessageSelected(searchResultMsgIds[searchIndex])
                searchNavigationListener?.onNavigationStep()
                updateNavigationButtons()
            }
        }, 500)

        (findCachedView(R.id.imv_go_to_newer) as ImageButton).setOnClickListenerWithDebounce({
            if (searchIndex > 0) {
                searchIndex--
                searchNavigationListener?.onMessageSelected(searchResultMsgIds[searchIndex])
                searchNavigationListener?.onNavigationStep()
                updateNavigationButtons()
            }
        }, 500)
    }

    fun findCachedView(viewId: Int): View? {
        var cache = viewCache
        if (cache == null) {
            cache = HashMap()
            viewCache = cache
        }
        var view: View? = cache[viewId]
        if (view == null) {
            view = findViewById(viewId)
            cache[viewId] = view
        }
        return view
    }

    fun hidePreview() {
        (findCachedView(R.id.preview_container) as LinearLayout).visibility = View.GONE
        searchResultMsgIds.clear()
        searchIndex = -1
        resultCount = 0
    }

    fun showResults(navigationIndex: Int, searchResultMsgIds: List<Long>, count: Int) {
        (findCachedView(R.id.preview_container) as LinearLayout).visibility = View.VISIBLE
        // Copies the ids into the list this view owns, so later changes to the caller's list do
        // not affect navigation.
        this.searchResultMsgIds.clear()
        this.searchResultMsgIds.addAll(searchResultMsgIds)
        searchIndex = navigationIndex
        resultCount = count
        updateNavigationButtons()
    }

    fun updateNavigationButtons() {
        // For example, with 5 ids and a count of 5, index 0 enables only older, index 4 only
        // newer, and index 2 both. With zero or one id, both buttons are disabled.
        if (searchResultMsgIds.size <= 1) {
            (findCachedView(R.id.imv_go_to_newer) as ImageButton).disable(0.3f)
            (findCachedView(R.id.imv_go_to_older) as ImageButton).disable(0.3f)
        } else if (searchIndex <= 0) {
            (findCachedView(R.id.imv_go_to_newer) as ImageButton).disable(0.3f)
            (findCachedView(R.id.imv_go_to_older) as ImageButton).enable()
        } else if (searchIndex >= resultCount - 1) {
            (findCachedView(R.id.imv_go_to_newer) as ImageButton).enable()
            (findCachedView(R.id.imv_go_to_older) as ImageButton).disable(0.3f)
        } else {
            (findCachedView(R.id.imv_go_to_newer) as ImageButton).enable()
            (findCachedView(R.id.imv_go_to_older) as ImageButton).enable()
        }
        (findCachedView(R.id.tv_matched_result) as TextView).text =
            if (resultCount == 0) {
                AppTools.getString(R.string.sp_search_preview_no_matches)
            } else {
                AppTools.getString(R.string.sp_search_preview_result_found)
            }
    }
}
