package com.dalveren.app.ui.subaccount.ui.chatroom.product

import com.ixtefen.android.appkit.eventbus.EventBus
import com.ixtefen.android.appkit.eventbus.EventBusListener
import com.dalveren.app.ui.base.BasePresenter
import com.dalveren.app.ui.subaccount.domain.chatroom.tobuyer.GetItemListByShopInteractor

/**
 * Loads the shop's products through [itemListInteractor] once started and again on each refresh
 * ([ProductEventBusRegistrar]), and shows the list that comes back for its shop.
 */
class ProductSelectionPresenter(private val itemListInteractor: GetItemListByShopInteractor) :
    BasePresenter<BaseProductSelectItemView>() {

    @JvmField
    var shopId = 0

    private val eventRegistrar = ProductEventBusRegistrar(this)

    private val itemListLoaded = EventBusListener { event ->
        val result = event.data as GetItemListByShopInteractor.GetItemListByShopResult
        if (result.shopId != shopId) {
            return@EventBusListener
        }
        view.hideLoading()
        if (result.productList.isEmpty()) {
            view.hideContent()
            view.showEmpty()
        } else {
            view.showContent()
            view.showProducts(result.productList)
        }
    }

    override fun onInit() {
        super.onInit()
        loadProducts()
    }

    fun loadProducts() {
        view.showLoading()
        itemListInteractor.submit(GetItemListByShopInteractor.GetItemListByShopParams(shopId))
    }

    override fun registerListeners() {
        eventRegistrar.register()
        EventBus.subscribe("SA_GET_ITEM_LIST_BY_SHOP_LOAD", itemListLoaded, EventBus.Bus.NETWORK_BUS)
    }

    override fun unregisterListeners() {
        eventRegistrar.unregister()
        EventBus.unsubscribe("SA_GET_ITEM_LIST_BY_SHOP_LOAD", itemListLoaded, EventBus.Bus.NETWORK_BUS)
    }
}
