/*
 * Delays searching while the user types: each text change updates the offset and keyword at once,
 * but at most one SearchTask is posted at a time, and it uses the latest keyword when it runs 500
 * ms later.
 */
package com.dalveren.android.pluginchat.ui.product.recentall

import com.dalveren.android.pluginchat.ui.common.ChatSearchView
import java.util.Locale

internal class RecentSearchListener(private val view: RecentProductListView) : ChatSearchView.SearchListener {
    override fun onTextChanged(query: String) {
        view.presenter.run {
            offset = 0
            keyword = query.trim().lowercase(Locale.getDefault())
            // When a task is already waiting, only the keyword changes, and that pending task
            // picks it up.
            if (!searchTask.scheduled) {
                searchTask.scheduled = true
                this@run.view!!.postDelayed(searchTask, 500)
            }
        }
    }

    override fun onTextSubmitted(query: String) {}
}
