package com.dalveren.app.ui.subaccount.ui.chatroom.product

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import com.dalveren.app.data.viewmodel.CplItemDetail
import com.dalveren.app.ui.base.ItemViewFactory
import com.dalveren.app.ui.base.ListAdapter
import com.dalveren.app.ui.chat.ChatViewContract
import com.dalveren.app.ui.chat2.buy.BuyProductSelectCell
import com.dalveren.app.ui.common.NPALinearLayoutManager
import com.dalveren.app.util.ActivityUtil
import com.dalveren.app.util.ComponentProvider
import com.dalveren.es.R

/**
 * The product picker's list: the shop's products in the chat's product rows. A tapped product,
 * where the list is [selectable], is handed back to the chat and the picker closes.
 */
open class BaseProductSelectItemView(context: Context, @JvmField val selectable: Boolean) : FrameLayout(context),
    ProductSelectionView, ProductSelectionCallback, ListAdapter.ItemClickListener {

    lateinit var mScope: ActivityUtil
    lateinit var mPresenter: ProductSelectionPresenter

    /** The rows of the chat's buy-product picker. */
    @Suppress("UNCHECKED_CAST")
    @JvmField
    val adapter = BuyProductSelectCell.ItemAdapter(BuyProductSelectCell.ItemViewFactory(null) as ItemViewFactory<CplItemDetail>)

    init {
        ((context as ComponentProvider).component as ChatViewContract).inject(this)
        adapter.host = this
    }

    private val list: RecyclerView
        get() = findViewById<RecyclerView>(R.id.list).also {
            if (it.adapter == null) {
                it.layoutManager = NPALinearLayoutManager(context)
                it.adapter = adapter
            }
        }

    private val emptyView: View
        get() = findViewById(R.id.emptyView)

    private val loadingView: View
        get() = findViewById(R.id.loadingView)

    override fun onRefresh() {
        mPresenter.loadProducts()
    }

    override fun showProducts(list: List<CplItemDetail>) {
        adapter.items = ArrayList(list)
        this.list.adapter?.notifyDataSetChanged()
    }

    override fun showLoading() {
        loadingView.visibility = View.VISIBLE
    }

    override fun hideLoading() {
        loadingView.visibility = View.GONE
    }

    override fun showContent() {
        list.visibility = View.VISIBLE
        emptyView.visibility = View.GONE
    }

    override fun hideContent() {
        list.visibility = View.GONE
    }

    override fun showEmpty() {
        emptyView.setOnClickListener(null)
        emptyView.visibility = View.VISIBLE
    }

    /** The empty view shows, and a tap on it runs [runnable]. */
    override fun showRetry(runnable: Runnable) {
        emptyView.visibility = View.VISIBLE
        emptyView.setOnClickListener { runnable.run() }
    }

    override fun onItemClick(view: View?, item: Any?, position: Int) {
        if (!selectable || item !is CplItemDetail) {
            return
        }
        val activity = context as Activity
        BaseProductSelectionActivity.sharedItemDetail = item
        activity.setResult(Activity.RESULT_OK)
        activity.finish()
    }
}
