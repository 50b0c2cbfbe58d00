/*
 * Turns a list of ProductSlots into CplItemDetail view models in input order and publishes them on
 * the subaccount event. doWork loads every requested item in one batch query, then loads models
 * for each hit, and maps a placeholder detail for each miss. It collects (type, itemId) pairs
 * while doing this. When syncRequired is set and pairs were collected, it passes them to
 * GetItemBatchInteractor.fetchItems. onResult stores the result on the shared itemsByIdListEvent
 * and fires it.
 */
package com.dalveren.app.ui.subaccount.domain.chatroom.tobuyer

import android.util.Pair
import com.ixtefen.android.appkit.tools.AppTools
import com.dalveren.app.data.viewmodel.CplItemDetail
import com.dalveren.app.domain.interactor.base.AsyncInteractor
import com.dalveren.app.domain.interactor.chat.GetItemBatchInteractor
import com.dalveren.app.react.modules.app.appmanager.DialogUtils
import com.dalveren.app.util.EventBus
import com.dalveren.es.R
import com.dalveren.plugins.chatinterface.product.ProductRepository
import com.dalveren.plugins.chatinterface.product.ProductSlot
import com.dalveren.plugins.chatinterface.product.db.ItemDetail

class GetItemsByIdListInteractor(
    eventBus: EventBus,
    private val itemComponent: ProductRepository,
    private val getItemBatchInteractor: GetItemBatchInteractor
) : AsyncInteractor<GetItemsByIdListInteractor.GetItemsByIdListParams, GetItemsByIdListInteractor.GetItemsByIdListResult>(eventBus) {

    data class GetItemsByIdListResult(
        val presenterId: Int,
        val productList: List<CplItemDetail>
    ) {
        override fun toString(): String = "Result(presenterId=$presenterId, productList=$productList)"
    }

    class GetItemsByIdListParams(
        val presenterId: Int,
        val itemIdList: List<ProductSlot>,
        val syncRequired: Boolean
    ) : AsyncInteractor.RequestData("SAGetItemsByIdListInteractor", "use_case", 0, false)

    override fun doWork(data: GetItemsByIdListParams): GetItemsByIdListResult {
        val params = data

        val itemDetailList = arrayListOf<CplItemDetail>()
        val invalidItemIDSet = arrayListOf<Pair<Int, Long>>()

        /**
         * Only ids are sent to the batch query; the map is keyed by itemId, so repeated slots for
         * one id resolve to the same entry.
         */
        val itemIdList = params.itemIdList.map { it.itemId }
        val itemMap = itemComponent.getItemsByIds(itemIdList)
        params.itemIdList.forEach { productSlot ->
            val cplItemDetail = CplItemDetail()
            val itemDetail = itemMap[productSlot.itemId]
            if (itemDetail != null) {
                val modelList = itemComponent.getModelsByItemId(itemDetail.id)
                AppTools.mapItemDetail(itemDetail, modelList, cplItemDetail)
                invalidItemIDSet.add(Pair(productSlot.type, productSlot.itemId))
            } else {
                // A missing item still gets a row, built from the slot's type and id with the
                // placeholder name string and no models.
                val itemDetail = ItemDetail.create(
                    productSlot.type, productSlot.itemId,
                    R.string.sp_product_name_placeholder
                )
                AppTools.mapItemDetail(itemDetail, listOf(), cplItemDetail)
                invalidItemIDSet.add(Pair(productSlot.type, productSlot.itemId))
            }

            // Relies on CplItemDetail's equals and scans the list once per slot, so two slots for
            // the same item give one entry only if equals compares contents.
            if (!itemDetailList.contains(cplItemDetail)) {
                itemDetailList.add(cplItemDetail)
            }
        }

        /**
         * Nothing is fetched when syncRequired is false, even if pairs were collected.
         */
        if (!DialogUtils.isListEmpty(invalidItemIDSet) && params.syncRequired) {
            getItemBatchInteractor.fetchItems(invalidItemIDSet)
        }
        return GetItemsByIdListResult(params.presenterId, itemDetailList)
    }

    /**
     * Data is set before fire so listeners read this result; it replaces the previous value on the
     * shared event.
     */
    override fun onResult(result: GetItemsByIdListResult) {
        val event = SubaccountEventBus.getInstance().itemsByIdListEvent
        event.data = result
        event.fire()
    }
}
