/*
 * Fetches product slots from the product repository in chunks and reports the outcome on the event
 * bus. executeInBatches splits the list into groups of at most 50 and submits one request per
 * group. onExecute can skip ids that are already known and records fetched ids in the session
 * cache. onResult turns the returned count into batchItemLoad or batchItemEmpty.
 */
package com.dalveren.android.pluginchat.domain.interactor.product

import com.dalveren.android.pluginchat.domain.interactor.base.DebouncedInteractor
import com.dalveren.android.pluginchat.helper.eventbus.EventBus
import com.dalveren.android.pluginchat.ui.product.ProductSessionCache
import com.dalveren.plugins.chatinterface.Result2
import com.dalveren.plugins.chatinterface.product.ProductRepository
import com.dalveren.plugins.chatinterface.product.ProductSlot
import dagger.Lazy

class GetItemBatchInteractor(
        eventBus: EventBus,
        val itemComponent: ProductRepository,
        val chatSessionCache: Lazy<ProductSessionCache>
) : DebouncedInteractor(eventBus) {

    fun executeInBatches(shopItemIdList: List<ProductSlot>, addToCache: Boolean = false) {
        // For example, 120 slots submit three requests of 50, 50 and 20, and an empty list submits
        // none.
        shopItemIdList.chunked(50).forEach { itemIds ->
            submit(GetItemBatchData(itemIds, addToCache = addToCache))
        }
    }

    override fun onExecute(data: DebouncedInteractor.Request): Result2<Int> {
        val params = data as GetItemBatchData
        // skip items that are already stored or were already requested in this session
        val itemIds = if (params.addToCache) {
            params.itemIds.filter {
                !itemComponent.hasItem(it.itemId) && !chatSessionCache.get().itemIds.contains(it.itemId)
            }
        } else {
            params.itemIds
        }
        // updateSlots is still called when filtering leaves an empty list; offset defaults to -1.
        val result = itemComponent.updateSlots(itemIds, params.offset)
        if (result is Result2.Success && params.addToCache) {
            // Ids enter the session cache only after a success, so a failed batch is not skipped
            // on a later attempt.
            chatSessionCache.get().itemIds.addAll(itemIds.map { it.itemId })
        }
        return result
    }

    override fun onResult(result: Any?) {
        val itemResult = result as Result2<Int>
        if (itemResult is Result2.Success) {
            val itemCount = itemResult.data
            // A success with a count of zero fires batchItemEmpty; errors fire neither event.
            if (itemCount > 0) {
                eventBus.events().batchItemLoad.post()
            } else {
                eventBus.events().batchItemEmpty.post()
            }
        }
    }

    /**
     * Every batch request shares the same key and tag strings, whatever ids it carries.
     */
    class GetItemBatchData(
            val itemIds: List<ProductSlot>,
            val offset: Int = -1,
            val addToCache: Boolean = false
    ) : DebouncedInteractor.Request("GetItemBatchInteractor", "GetItemBatchInteractor", 0, false)
}
