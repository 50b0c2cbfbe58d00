/*
 * Builds a CplItemDetail for every item the ProductRepository returns and publishes the list on
 * the subaccount item-list event. doWork reads all items, then looks up each item's models one at
 * a time and maps item plus models into a new CplItemDetail. onResult stores the result on the
 * shared event and fires it.
 */
package com.dalveren.app.ui.subaccount.domain.chatroom.tobuyer

import com.ixtefen.android.appkit.tools.AppTools
import com.dalveren.app.data.viewmodel.CplItemDetail
import com.dalveren.app.domain.interactor.base.AsyncInteractor
import com.dalveren.app.util.EventBus
import com.dalveren.plugins.chatinterface.product.ProductRepository

class GetItemListByShopInteractor(
    eventBus: EventBus,
    private val itemComponent: ProductRepository
) : AsyncInteractor<GetItemListByShopInteractor.GetItemListByShopParams, GetItemListByShopInteractor.GetItemListByShopResult>(eventBus) {

    data class GetItemListByShopResult(
        val shopId: Int,
        val productList: List<CplItemDetail>
    ) {
        override fun toString(): String = "Result(shopId=$shopId, productList=$productList)"
    }

    class GetItemListByShopParams(
        val shopId: Int
    ) : AsyncInteractor.RequestData("SAGetItemListByShopInteractor", "use_case", 0, false)

    override fun doWork(data: GetItemListByShopParams): GetItemListByShopResult {
        val params = data

        /**
         * The shop id is not passed to the repository; it only labels the result.
         */
        val itemList = itemComponent.getItems()

        val cplItemList = arrayListOf<CplItemDetail>()
        itemList.forEach { item ->
            val modelList = itemComponent.getModelsByItemId(item.id).toMutableList()
            val cplItemDetail = CplItemDetail()
            AppTools.mapItemDetail(item, modelList, cplItemDetail)
            cplItemList.add(cplItemDetail)
        }

        return GetItemListByShopResult(params.shopId, cplItemList)
    }

    /**
     * Data is set before fire so listeners read this result; it replaces whatever the shared event
     * held before.
     */
    override fun onResult(result: GetItemListByShopResult) {
        val event = SubaccountEventBus.getInstance().itemListByShopEvent
        event.data = result
        event.fire()
    }
}
