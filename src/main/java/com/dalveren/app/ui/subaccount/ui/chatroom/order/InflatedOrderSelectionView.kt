/*
 * Wires the order selection list once its layout exists. The constructor registers this view with
 * its own notifier. The first onFinishInflate inflates the layout and fires that notifier, which
 * calls onViewChanged. onViewChanged then binds the presenter, builds the adapter, connects
 * paging, the empty view and item clicks, and starts loading.
 */
package com.dalveren.app.ui.subaccount.ui.chatroom.order

import android.content.Context
import android.view.View
import com.dalveren.app.ui.common.ExceptionCatchListView
import com.dalveren.app.ui.common.ListViewHelper
import com.dalveren.app.util.ListTouchHandler
import com.dalveren.es.R
import org.androidannotations.api.view.HasViews
import org.androidannotations.api.view.OnViewChangedListener
import org.androidannotations.api.view.OnViewChangedNotifier

class InflatedOrderSelectionView(context: Context, chatId: Long, tabIndex: Int, pageSize: Int, filterMode: Int) : OrderSelectionView(context, chatId, tabIndex, pageSize, filterMode), HasViews, OnViewChangedListener {
    private var inflated = false
    private val onViewChangedNotifier_ = OnViewChangedNotifier()

    init {
        // Register this view with its own notifier, then restore the previous one
        val previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_)
        OnViewChangedNotifier.registerOnViewChangedListener(this)
        OnViewChangedNotifier.replaceNotifier(previousNotifier)
    }

    /**
     * The inflated flag limits inflation and the onViewChanged wiring to the first call. A second
     * onFinishInflate, whether from the activity's direct call or from the framework, only reaches
     * super.
     */
    public override fun onFinishInflate() {
        if (!inflated) {
            inflated = true
            inflate(context, R.layout.sa_order_selection_list_layout, this)
            onViewChangedNotifier_.notifyViewChanged(this)
        }
        super.onFinishInflate()
    }

    /**
     * Lets the notifier's HasViews lookups find ids inside this view.
     */
    override fun <T : View?> internalFindViewById(id: Int): T = findViewById<T>(id)

    override fun onViewChanged(hasViews: HasViews) {
        // The presenter gets its view and registers its bus handlers in onStart before any request
        // is submitted, so replies already have a view to update.
        mScope.bind(mPresenter)
        mPresenter.view = this
        mPresenter.onStart()
        val selectionAdapter = OrderSelectionAdapter()
        adapter = selectionAdapter
        val touchListener = ListTouchHandler(getCachedView(R.id.listView) as ExceptionCatchListView)
        selectionAdapter.setTouchListener(touchListener)
        selectionAdapter.orderNavigator = mUIEventBus
        val listViewHelper = ListViewHelper(getCachedView(R.id.listView) as ExceptionCatchListView)
        presenterHelper = listViewHelper
        // The presenter's count is the shown orders plus one, not the list's binder rows, so a page
        // that adds no order leaves the list one short of it.
        listViewHelper.presenter = ListViewHelper.Callback { mPresenter.onLoadMore(selectionAdapter.items.size + 1) }
        val listView = getCachedView(R.id.listView) as ExceptionCatchListView
        val orderAdapter = adapter
        listView.setAdapter(orderAdapter)
        (getCachedView(R.id.listView) as ExceptionCatchListView).setEmptyView(findViewById<View>(R.id.emptyView))
        (getCachedView(R.id.listView) as ExceptionCatchListView).setOnItemClickListener(OrderItemClickListener(this))
        mPresenter.tabType = pageSize
        mPresenter.userId = filterMode
        // The interactor query and the first network page both start here; the page is sent at
        // offset 0 and only when tabType and userId are positive.
        mPresenter.requestOrders(false)
        mPresenter.loadOrders()
    }
}
