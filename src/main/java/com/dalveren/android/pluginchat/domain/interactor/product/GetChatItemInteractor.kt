/*
 * Loads the items for one id from the item API, caches their details and models, and records their
 * product slots under that id. As a DebouncedInteractor, it splits the work in two. onExecute does
 * the network and storage work and returns a Result2. onResult posts chatItemsLoaded only when
 * that result is a success. GetChatItemData carries the id, and its key and tag are fixed strings,
 * so every request of this type uses the same ones.
 */
package com.dalveren.android.pluginchat.domain.interactor.product

import com.dalveren.android.pluginchat.dagger.coroutine.isSuccess
import com.dalveren.android.pluginchat.dagger.coroutine.toError
import com.dalveren.android.pluginchat.data.store.ItemDetailStore
import com.dalveren.android.pluginchat.data.store.ItemIdStore
import com.dalveren.android.pluginchat.data.store.ModelDetailStore
import com.dalveren.android.pluginchat.domain.interactor.base.DebouncedInteractor
import com.dalveren.android.pluginchat.domain.mapper.ProductMapper
import com.dalveren.android.pluginchat.helper.eventbus.EventBus
import com.dalveren.android.pluginchat.network.http.api.ItemApi
import com.dalveren.android.pluginchat.network.http.data.item.ItemRequest
import com.dalveren.plugins.chatinterface.Result2
import com.dalveren.plugins.chatinterface.product.ProductSlot
import com.dalveren.plugins.chatinterface.product.db.ItemDetail
import com.dalveren.plugins.chatinterface.product.db.ModelDetail

class GetChatItemInteractor(
        eventBus: EventBus,
        val itemApi: ItemApi,
        val modelStore: ModelDetailStore,
        val itemStore: ItemDetailStore,
        val productIdListStore: ItemIdStore
) : DebouncedInteractor(eventBus) {

    /**
     * Replaces cached items and their models for one itemId and records their slots under that id.
     * Exceptions are logged and returned as Result2.Error instead of thrown.
     */
    override fun onExecute(data: DebouncedInteractor.Request): Result2<Unit> {
        val params = data as GetChatItemData
        return try {
            val itemRequest = ItemRequest(params.itemId.toString(), 0, 20, true)
            val response = itemApi.getItems(itemRequest).toResponse()
            if (response.isSuccess()) {
                val itemResponseData = response.value?.data
                val itemSlots = arrayListOf<ProductSlot>()
                // A success with no data or no items still goes through the saves below with empty
                // lists, so the id ends up with an empty slot list.
                val itemList = itemResponseData?.items ?: emptyList()
                val itemDetailList = arrayListOf<ItemDetail>()
                val modelDetailList = arrayListOf<ModelDetail>()
                // An item whose itemId is null or not numeric is skipped entirely: it gets no
                // slot, no detail and no models.
                itemList.forEach { item ->
                    item.itemId?.toLongOrNull().let { itemId ->
                        if (itemId != null) {
                            // A null or non-numeric shopId becomes -1, and a null mtime becomes
                            // -1.
                            itemSlots.add(ProductSlot(item.shopId?.toIntOrNull() ?: -1, itemId, item.mtime ?: -1))
                            val dbItem = ItemDetail()
                            ProductMapper.fillDbObject(item, dbItem)
                            itemDetailList.add(dbItem)

                            // Old models are deleted before new ones are built, so an item with a
                            // null or empty models list ends with none stored.
                            modelStore.deleteByItemId(itemId)
                            item.models?.forEach { model ->
                                val dbModel = ModelDetail()
                                ProductMapper.fillDbModel(model, dbModel, itemId)
                                modelDetailList.add(dbModel)
                            }
                        }
                    }
                }
                // Model deletions happen item by item inside the loop. Models, items and slots are
                // saved only here, after every item has been mapped.
                modelStore.saveModels(modelDetailList)
                itemStore.saveItems(itemDetailList)
                // Slots are saved in the order the API returned the items, under the requested id
                // rather than the item ids.
                productIdListStore.saveChatItemIds(params.itemId, itemSlots)
                Result2.Success(Unit)
            } else {
                response.toError()
            }
        } catch (e: Exception) {
            com.ixtefen.android.appkit.logging.AppLogger.d(e)
            Result2.Error(e)
        }
    }

    override fun onResult(result: Any?) {
        val itemResult = result as Result2<Unit>
        // Errors post nothing, so listeners see only successful loads.
        if (itemResult is Result2.Success) {
            eventBus.events().chatItemsLoaded.post()
        }
    }

    class GetChatItemData(
            val itemId: Int
    ) : DebouncedInteractor.Request("GetChatItemInteractor", "GetChatItemInteractor", 0, false)
}
