package com.dalveren.android.pluginchat.ui.product.usershop

import android.content.Context
import android.util.Pair
import android.view.LayoutInflater
import com.ixtefen.android.appkit.eventbus.EventBus
import com.ixtefen.android.appkit.eventbus.EventBusListener
import com.ixtefen.android.uikit.tab.cell.TabContentView
import com.dalveren.android.pluginchat.dagger.HasComponent
import com.dalveren.android.pluginchat.dagger.chat.ChatComponent
import com.dalveren.android.pluginchat.dagger.coroutine.ChatViewUtils
import com.dalveren.android.pluginchat.databinding.ProductSelectionBinding
import com.dalveren.android.pluginchat.domain.interactor.product.GetOfferItemListByShopInteractor
import com.dalveren.android.pluginchat.ui.base.ItemAdapter
import com.dalveren.android.pluginchat.ui.common.NPALinearLayoutManager
import com.dalveren.android.pluginchat.ui.product.ProductViewFactory
import com.dalveren.es.R
import com.dalveren.plugins.chatinterface.product.ProductData

/**
 * The product picker's tab of one shop's products: the shop's products the plug-in's store holds,
 * listed again when a batch of product details arrives.
 */
open class UserShopTabCell(context: Context, private val shopId: Int) : TabContentView(context) {

    lateinit var getItemListByShopInteractor: GetOfferItemListByShopInteractor

    val adapter = ItemAdapter<ProductData>(ProductViewFactory())

    /** Lists of other shops are left to their own tabs. */
    private val shopListListener = EventBusListener { event ->
        @Suppress("UNCHECKED_CAST")
        val data = event.data as Pair<Int?, List<ProductData>>
        if (data.first == shopId) {
            adapter.items = ArrayList(data.second)
            adapter.notifyDataSetChanged()
        }
    }

    private val batchLoadListener = EventBusListener { loadProducts() }

    init {
        ((context as HasComponent).getComponent() as ChatComponent).inject(this)
        val binding = ProductSelectionBinding.inflate(LayoutInflater.from(context), this, true)
        binding.labelView.setText(R.string.sp_no_product_yet)
        ChatViewUtils.observeAdapterEmptyState(binding.listView, binding.rootLayout, adapter)
        binding.listView.layoutManager = NPALinearLayoutManager(context)
        binding.listView.adapter = adapter
        EventBus.register("CPL_ITEM_BY_SHOP_LIST_LOCAL_LOAD", shopListListener, EventBus.BusType.NETWORK_BUS)
        EventBus.register("CPL_BATCH_ITEM_LOAD", batchLoadListener, EventBus.BusType.NETWORK_BUS)
        loadProducts()
    }

    fun loadProducts() {
        getItemListByShopInteractor.submit(
            GetOfferItemListByShopInteractor.GetOfferItemListByShopParams(shopId, 0, false)
        )
    }

    override fun onDestroy() {
        EventBus.unregister("CPL_ITEM_BY_SHOP_LIST_LOCAL_LOAD", shopListListener, EventBus.BusType.NETWORK_BUS)
        EventBus.unregister("CPL_BATCH_ITEM_LOAD", batchLoadListener, EventBus.BusType.NETWORK_BUS)
    }
}
