/*
 * Builds a user's product list from locally cached slots and details, and can ask for batch
 * fetches of entries that are missing or stale. onExecute reads the slots stored under the user's
 * chat_item_ key and maps each one to ProductData. It uses the cached item and models, or a
 * placeholder, and filters by keyword. It can hand missing slots to GetItemBatchInteractor.
 * onResult puts the user id and the list on chatItemByUserListLocalLoad and posts it.
 */
package com.dalveren.android.pluginchat.domain.interactor.product

import android.util.Pair
import com.dalveren.android.pluginchat.data.store.ItemDetailStore
import com.dalveren.android.pluginchat.data.store.ItemIdStore
import com.dalveren.android.pluginchat.data.store.ModelDetailStore
import com.dalveren.android.pluginchat.domain.interactor.base.DebouncedInteractor
import com.dalveren.android.pluginchat.domain.mapper.ProductMapper
import com.dalveren.android.pluginchat.helper.eventbus.EventBus
import com.dalveren.arch.network.util.isEmptyOrNull
import com.dalveren.es.R
import com.dalveren.plugins.chatinterface.product.ProductData
import com.dalveren.plugins.chatinterface.product.ProductSlot
import com.dalveren.plugins.chatinterface.product.db.ItemDetail

class GetChatItemListByUserInteractor(
        eventBus: EventBus,
        val mProductIdStore: ItemIdStore,
        val itemStore: ItemDetailStore,
        val getItemBatchInteractor: GetItemBatchInteractor,
        val modelStore: ModelDetailStore
) : DebouncedInteractor(eventBus) {

    override fun onExecute(request: DebouncedInteractor.Request): Pair<Int, List<ProductData>> {
        val params = request as GetChatItemListByUserData
        val resultList = arrayListOf<ProductData>()
        val missingItemIds = arrayListOf<ProductSlot>()

        // Pages are zero-based and hold 20 each, and earlier pages are included. Page 0 takes up
        // to 20 ids and page 2 takes up to 60.
        val totalLimit = (params.page + 1) * 20
        val idList = mProductIdStore.getIdsByTag(mProductIdStore.buildKey("chat_item_", params.userId.toString())).take(totalLimit)
        if (!isEmptyOrNull(idList)) {
            val itemIdList = idList.map { it.itemId }
            // A single lookup fetches the details for every id.
            val detailMap = itemStore.getItemMap(itemIdList)
            idList.forEach { idItem ->
                // a cached item is only used when it is at least as recent as the stored slot
                val item = detailMap[idItem.itemId]?.takeIf {
                    // For example, a cached mTime of 100 against a slot index of 120 is treated as
                    // missing. Equal values are accepted.
                    it.id == idItem.itemId && it.mTime >= idItem.index
                }
                val itemData: ProductData = if (item != null) {
                    ProductMapper.fromDbObject(item, modelStore.getByItemId(item.id).filterNotNull())
                } else {
                    // A placeholder built from the slot's type, id and a placeholder name keeps
                    // the entry in the list while it is fetched.
                    missingItemIds.add(idItem)
                    val missingItem = ItemDetail.create(idItem.type, idItem.itemId, R.string.sp_product_name_placeholder)
                    ProductMapper.fromDbObject(missingItem, emptyList())
                }
                // contains relies on ProductData equality, so duplicate entries are added only
                // once.
                if (!resultList.contains(itemData)) {
                    // The match ignores case, and a null keyword becomes an empty string that
                    // matches everything. Missing slots were recorded above, so they are fetched
                    // even when they fail the keyword filter.
                    if ((itemData.subtitle ?: "").contains(params.keyword ?: "", true)) {
                        resultList.add(itemData)
                    }
                }
            }
        }
        // Placeholders are returned whether or not fetchMissing asks for the fetch.
        if (!isEmptyOrNull(missingItemIds) && params.fetchMissing) {
            getItemBatchInteractor.executeInBatches(missingItemIds)
        }
        return Pair(params.userId, resultList)
    }

    override fun onResult(result: Any?) {
        val listOfItems = result as Pair<Int, List<ProductData>>
        val itemListLoaded = eventBus.events().chatItemByUserListLocalLoad
        itemListLoaded.data = android.util.Pair(listOfItems.first, listOfItems.second)
        itemListLoaded.post()
    }

    /**
     * The request key includes userId, page and fetchMissing but not keyword.
     */
    class GetChatItemListByUserData(
            var userId: Int,
            var page: Int,
            var fetchMissing: Boolean,
            val keyword: String?
    ) : DebouncedInteractor.Request("GetChatItemListByUserInteractor$userId$page$fetchMissing", "GetChatItemListByUserData", 0, false)
}
