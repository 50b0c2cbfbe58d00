/*
 * Shows one user's recent products in a tab, with a searchable action bar. The constructor
 * inflates the layout and gets its presenter, action bar, scope and activity from the context's
 * Dagger component. It then links the presenter to the view, registers the bus listeners and
 * starts the first load. Results reach the adapter through ChatEventHandler, and LoadMoreHelper
 * asks the presenter for further pages. onShow re-runs any active search through the presenter's
 * delayed SearchTask.
 */
package com.dalveren.android.pluginchat.ui.product.recentall

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.ixtefen.android.uikit.tab.cell.TabContentView
import com.dalveren.android.pluginchat.dagger.HasComponent
import com.dalveren.android.pluginchat.dagger.chat.ChatComponent
import com.dalveren.android.pluginchat.dagger.coroutine.ChatViewUtils
import com.dalveren.android.pluginchat.databinding.ProductSelectionBinding
import com.dalveren.android.pluginchat.domain.interactor.product.GetChatItemInteractor
import com.dalveren.android.pluginchat.ui.base.ItemAdapter
import com.dalveren.android.pluginchat.ui.base.ItemViewFactory
import com.dalveren.android.pluginchat.ui.base.ViewScope
import com.dalveren.android.pluginchat.ui.common.ActionBar
import com.dalveren.android.pluginchat.ui.common.LoadMoreHelper
import com.dalveren.android.pluginchat.ui.common.NPALinearLayoutManager
import com.dalveren.android.pluginchat.ui.product.ProductViewFactory
import com.dalveren.plugins.chatinterface.product.ProductData
import java.util.Locale

class RecentProductListView(context: Context,
                            private val userId: Int,
                            private val mRemoteUsername: String) : TabContentView(context) {
    /**
     * Its contents are replaced by ChatEventHandler when a load result arrives for this user.
     */
    val adapter: RecentProductAdapter
    val recyclerView: RecyclerView

    /**
     * Shown or hidden according to whether the adapter is empty.
     */
    val emptyView: View

    /**
     * Its text is set by the presenter on each load, depending on whether a search keyword is
     * present.
     */
    val label: TextView
    /**
     * These lateinit fields are filled by component.inject(this) in init, and reading any of them
     * earlier throws.
     */
    lateinit var presenter: RecentProductPresenter
    lateinit var actionBar: ActionBar

    lateinit var scope: ViewScope
    lateinit var activity: Activity

    override fun onHide() {
        presenter.eventHandler.unregisterUI()
    }

    override fun onShow() {
        presenter.eventHandler.registerUI()

        // The search is only re-run if the action bar's search was left active while the tab was
        // hidden.
        if (actionBar.isSearchActive) {
            val searchView = actionBar.searchView

            // Paging restarts from the first item for the new search.
            presenter.offset = 0

            val keyword = searchView.text.trim().toString()

            // Lowercased with the default locale, the same way RecentSearchListener does it.
            presenter.keyword = keyword.lowercase(Locale.getDefault())
            val task = presenter.searchTask
            // a pending search is marked stale and replaced by a fresh task
            if (task.scheduled) {
                task.stale = true
                // The old task stays posted, but because it is stale it only clears its own
                // scheduled flag when it runs.
                presenter.searchTask = presenter.SearchTask()
            }
            presenter.searchTask.scheduled = true
            // The load runs 500 ms later, using whatever keyword the presenter holds by then.
            presenter.view!!.postDelayed(presenter.searchTask, 500)
        }
    }

    lateinit var mLoadMoreHelper: LoadMoreHelper

    init {
        // Smart-casts the context, so a context that does not implement HasComponent throws
        // ClassCastException here.
        context as HasComponent
        val component = context.getComponent() as ChatComponent

        val binding = ProductSelectionBinding.inflate(LayoutInflater.from(context), this, true)
        recyclerView = binding.listView
        emptyView = binding.rootLayout
        label = binding.labelView
        // Injection must come before the presenter, scope and action bar are used below.
        component.inject(this)
        scope.addPresenter(presenter)
        // The view is set before registering and loading, because loadProducts and the listeners
        // dereference view!! and label.
        presenter.view = this
        presenter.eventHandler.register()
        adapter = RecentProductAdapter(ProductViewFactory())
        ChatViewUtils.observeAdapterEmptyState(recyclerView, emptyView, adapter)
        recyclerView.layoutManager = NPALinearLayoutManager(context)
        (recyclerView.itemAnimator as SimpleItemAnimator?)?.let { it.supportsChangeAnimations = false }

        mLoadMoreHelper = LoadMoreHelper(recyclerView, adapter)
        // The presenter receives onTotalCount, which stores the count and loads again.
        mLoadMoreHelper.callback = presenter
        recyclerView.adapter = adapter

        presenter.offset = 0
        presenter.userId = userId
        // The first load uses offset 0 and this view's userId, which was set just above.
        presenter.loadProducts()
        presenter.getChatItemInteractor.submit(GetChatItemInteractor.GetChatItemData(userId))
        actionBar.setSearchListener(RecentSearchListener(this))
    }

    /**
     * Specialises ItemAdapter for ProductData without adding any behaviour.
     */
    class RecentProductAdapter(renderer: ItemViewFactory) : ItemAdapter<ProductData>(renderer)
}
