/*
 * Holds the paging and search state (user id, offset, keyword, total count) and turns it into load
 * requests through GetChatItemListByUserInteractor. Results come back over the event bus to
 * ChatEventHandler, which updates the view. Search input is delayed by posting a SearchTask, and a
 * task is skipped once a newer search marks it stale. Lifecycle callbacks forward to the event
 * handler, and only onDestroy removes the bus listeners.
 */
package com.dalveren.android.pluginchat.ui.product.recentall

import android.text.TextUtils
import com.ixtefen.android.appkit.eventbus.EventBusHandle
import com.dalveren.android.pluginchat.domain.interactor.product.GetChatItemInteractor
import com.dalveren.android.pluginchat.domain.interactor.product.GetChatItemListByUserInteractor
import com.dalveren.android.pluginchat.ui.base.BasePresenter2
import com.dalveren.android.pluginchat.ui.common.LoadMoreHelper
import com.dalveren.sdk.modules.app.userinfo.SdkUserInfo
import com.dalveren.es.R

class RecentProductPresenter(
    user: SdkUserInfo,
    val getChatItemListByUserInteractor: GetChatItemListByUserInteractor,
    val getChatItemInteractor: GetChatItemInteractor
) : BasePresenter2<RecentProductListView>(),
    LoadMoreHelper.Callback {

    /**
     * Zero until onTotalCount is called, and ChatEventHandler compares the loaded list size
     * against it.
     */
    var totalCount = 0

    var offset = 0

    val eventHandler: EventBusHandle = ChatEventHandler(this)

    /**
     * Starts as the signed-in user's id, and RecentProductListView overwrites it during init.
     */
    var userId: Int = user.userId

    /**
     * Stores the count before loading, so the next result is compared with the new total.
     */
    override fun onTotalCount(count: Int) {
        totalCount = count
        loadProducts()
    }

    override fun onStart() {
        eventHandler.registerUI()
    }

    override fun onStop() {
        eventHandler.unregisterUI()
    }

    override fun onDestroy() {
        eventHandler.unregister()
    }

    fun loadProducts() {
        getChatItemListByUserInteractor.submit(
            GetChatItemListByUserInteractor.GetChatItemListByUserData(userId, offset, false, keyword)
        )

        // An empty keyword shows the no-products-yet text; any non-empty keyword shows the
        // not-found text.
        view!!.label.run {
            if (!TextUtils.isEmpty(keyword)) setText(R.string.sp_search_product_not_found) else setText(R.string.sp_no_product_yet)
        }
    }

    var keyword = ""

    var searchTask = SearchTask()

    // Delayed search run; skipped once marked stale by a newer search
    inner class SearchTask : Runnable {
        // Keeps a second copy of the same task from being posted while one is waiting.
        var scheduled = false
        var stale = false
        override fun run() {
            if (!stale) {
                loadProducts()
            }
            // Cleared even when the run was skipped, so a later search can post this task again.
            scheduled = false
        }
    }

}
