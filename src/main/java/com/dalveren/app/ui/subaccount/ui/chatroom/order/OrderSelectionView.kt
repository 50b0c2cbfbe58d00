/*
 * Shows a chat's orders as a list in which each order expands into several binder rows. The
 * constructor takes its dependencies from the context's component, and a subclass then inflates
 * and wires the list. The presenter calls showOrders, showEmptyState and hideLoading through
 * OrderListView. The last two turn load-more off and on through presenterHelper. getCachedView
 * memoises findViewById lookups for the wiring code.
 */
package com.dalveren.app.ui.subaccount.ui.chatroom.order

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.ixtefen.android.appkit.tools.AppTools
import com.dalveren.app.data.viewmodel.OrderDetail
import com.dalveren.app.domain.data.order.xfactory.OrderInfoFactory
import com.dalveren.app.ui.base.BinderListAdapter
import com.dalveren.app.ui.base.ListItemBinder
import com.dalveren.app.ui.chat.ChatViewContract
import com.dalveren.app.ui.common.ListViewHelper
import com.dalveren.app.ui.order.OrderSellingBinder
import com.dalveren.app.ui.order.list.binder.OrderActionBinder
import com.dalveren.app.ui.order.list.binder.OrderHeaderBinder
import com.dalveren.app.ui.order.list.binder.OrderItemBinder
import com.dalveren.app.ui.order.list.binder.OrderStatusBinder
import com.dalveren.app.ui.order.list.binder.OrderSummaryBinder
import com.dalveren.app.util.ActivityUtil
import com.dalveren.app.util.AppRouter
import com.dalveren.app.util.ComponentProvider
import com.dalveren.app.util.ListTouchHandler
import com.dalveren.app.util.OrderNavigator
import com.dalveren.es.R

open class OrderSelectionView(context: Context, val chatId: Long, val tabIndex: Int, val pageSize: Int, val filterMode: Int) : FrameLayout(context), OrderListView {

    open lateinit var mPresenter: SubAccountOrderListPresenter
    /**
     * Stays null until the list is wired; before that, showEmptyState and hideLoading do nothing.
     */
    var presenterHelper: ListViewHelper? = null
    open lateinit var mActivity: Activity
    open lateinit var mNavigator: AppRouter
    open lateinit var mScope: ActivityUtil
    /** The screen's UI event bus, which the rows' buttons are handed. */
    open lateinit var mUIEventBus: OrderNavigator
    /**
     * Also null until wiring, and showOrders does nothing while it is.
     */
    var adapter: OrderSelectionAdapter? = null
    var viewCache: HashMap<Int, View>? = null

    init {
        // The cast throws if the context is not a ComponentProvider. If the component is not a
        // ChatViewContract, injection is skipped and the lateinit fields stay unset until first
        // use throws.
        val component = (context as ComponentProvider).component
        (component as? ChatViewContract)?.inject(this)
    }

    /**
     * Turns a list of orders into a flat list of binder rows, so one order spans several list
     * positions.
     */
    class OrderSelectionAdapter : BinderListAdapter<OrderDetail>() {
        private var touchListener: ListTouchHandler? = null
        var orderNavigator: OrderNavigator? = null

        fun setTouchListener(highlighter: ListTouchHandler) {
            touchListener = highlighter
        }

        /**
         * Each order always yields header, item, action and summary rows. A status row follows if
         * the logic reports one visible, and a selling row follows for selling orders, giving four
         * to six rows per order. For example, one order with a visible status plus one selling
         * order without it make 5 + 5 = 10 binders.
         */
        override fun buildItems(itemList: List<OrderDetail>): MutableList<ListItemBinder<*>> {
            val binders: MutableList<ListItemBinder<*>> = ArrayList()
            for (order in itemList) {
                val binderLogic = OrderInfoFactory.create(order)
                // The navigator is copied onto each order's logic at build time, so it must be set
                // on the adapter before showOrders runs.
                binderLogic.orderNavigator = orderNavigator
                binders.add(OrderHeaderBinder())
                val orderBinder = OrderItemBinder().apply {
                    data = order
                    state = OrderItemBinder.State(order, binderLogic)
                }
                binders.add(orderBinder)
                val orderActionBinder = OrderActionBinder().apply {
                    data = order
                    state = OrderActionBinder.State(order)
                }
                binders.add(orderActionBinder)
                val orderSummaryBinder = OrderSummaryBinder().apply {
                    data = order
                    showSummary = true
                    state = OrderSummaryBinder.State(order, 0)
                }
                binders.add(orderSummaryBinder)
                if (binderLogic.isStatusVisible()) {
                    val statusBinder = OrderStatusBinder().apply {
                        data = order
                        showLabel = false
                        state = binderLogic
                    }
                    binders.add(statusBinder)
                }
                if (order.isSelling) {
                    // The same binderLogic instance feeds both the status and selling rows, so
                    // statusHidden is only set when no status row exists.
                    if (!binderLogic.isStatusVisible()) {
                        binderLogic.statusHidden = true
                    }
                    val sellingBinder = OrderSellingBinder().apply {
                        data = order
                        state = binderLogic
                    }
                    binders.add(sellingBinder)
                }
            }
            return binders
        }

        /**
         * The number of row view types reported for recycling; buildItems here uses six binder
         * classes.
         */
        override fun getTypeCount(): Int = 8

        /**
         * Every row gets the shared touch listener and a tag such as TOUCH_3 for the fourth row;
         * the number is a binder row position, not an order index.
         */
        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            val view = super.getView(position, convertView, parent)
            view.setOnTouchListener(touchListener)
            view.tag = "TOUCH_$position"
            return view
        }
    }

    /**
     * Items and binders are replaced before notifying, so the list redraws from the new rows.
     */
    override fun showOrders(items: List<OrderDetail>) {
        this.adapter?.let {
            it.items = items
            it.binders = it.buildItems(items)
        }
        adapter?.notifyDataSetChanged()
    }

    override fun showEmptyState() {
        presenterHelper?.stopLoadMore()
    }

    override fun hideLoading() {
        presenterHelper?.enableLoadMore()
    }

    /**
     * The map is created on first use and each id is looked up once, then served from the map, so
     * the views found must stay in this view while it lives.
     */
    fun getCachedView(resourceId: Int): View? {
        val cache = viewCache ?: HashMap<Int, View>().also { viewCache = it }
        return cache[resourceId] ?: findViewById<View>(resourceId).also {
            cache[resourceId] = it
        }
    }

    companion object {
        @JvmField
        val actionLabels = arrayOf<CharSequence>(AppTools.getString(R.string.sp_view_order), AppTools.getString(R.string.sp_send_link2))
    }
}
