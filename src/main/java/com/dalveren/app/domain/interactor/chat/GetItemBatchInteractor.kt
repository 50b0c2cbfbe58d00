package com.dalveren.app.domain.interactor.chat

import android.util.Pair
import com.dalveren.app.domain.data.ItemDbMapper
import com.dalveren.app.domain.interactor.base.AsyncInteractor
import com.dalveren.app.network.http.api.ChatItemApi
import com.dalveren.app.network.http.data.chat.GetItemBatchRequest
import com.dalveren.app.network.http.data.chat.ShopItemIdV2
import com.dalveren.app.util.EventBus
import com.dalveren.plugins.chatinterface.product.ProductRepository
import com.dalveren.plugins.chatinterface.product.db.ItemDetail
import com.dalveren.plugins.chatinterface.product.db.ModelDetail

/**
 * Fetches the chat items that are not stored (pairs of shop id and item id) in one get_item_batch
 * call, stores them with their models and sends itemDataLoaded with the number stored.
 */
class GetItemBatchInteractor(
    eventBus: EventBus,
    private val chatItemApi: ChatItemApi,
    private val itemComponent: ProductRepository
) : AsyncInteractor<GetItemBatchInteractor.GetItemBatchParams, Int>(eventBus) {

    /** With addToCache, items already stored are not asked for again. */
    class GetItemBatchParams(val ids: List<Pair<Int, Long>>, val addToCache: Boolean) :
        RequestData("GetItemBatchInteractor", "GetItemBatchInteractor")

    fun fetchItems(ids: List<Pair<Int, Long>>, addToCache: Boolean = false) {
        submit(GetItemBatchParams(ids, addToCache))
    }

    override fun doWork(data: GetItemBatchParams): Int? {
        val ids = if (data.addToCache) data.ids.filter { !itemComponent.hasItem(it.second) } else data.ids
        if (ids.isEmpty()) {
            return null
        }
        val request = GetItemBatchRequest(ids.map { ShopItemIdV2(it.first.toString(), it.second.toString()) }, true)
        val body = chatItemApi.getItemBatch(request).execute().body()
        if (body == null || !body.isSuccess) {
            return null
        }
        val items = body.data?.items.orEmpty()
        val models = mutableListOf<ModelDetail>()
        itemComponent.save(items.map { item ->
            ItemDetail().also { detail ->
                ItemDbMapper.mapItemToDb(item, detail)
                item.models?.forEach { models.add(ModelDetail().apply { ItemDbMapper.mapModelToDb(it, this, detail.id) }) }
            }
        })
        itemComponent.saveModels(models)
        return items.size
    }

    override fun onResult(result: Int) {
        eventBus.events().itemDataLoaded.apply {
            data = result
            post()
        }
    }
}
