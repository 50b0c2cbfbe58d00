/*
 * Builds product data for every item in the item store's cache, attaching each item's non-null
 * models from the model store, and posts the list on itemByTypeListLocalLoad. deliverResult casts
 * its input back to the list type that execute returns.
 */
package com.dalveren.android.pluginchat.domain.interactor.product

import com.dalveren.android.pluginchat.data.store.ItemDetailStore
import com.dalveren.android.pluginchat.data.store.ModelDetailStore
import com.dalveren.android.pluginchat.domain.interactor.base.DebouncedInteractor
import com.dalveren.android.pluginchat.domain.mapper.ProductMapper
import com.dalveren.android.pluginchat.helper.eventbus.EventBus
import com.dalveren.plugins.chatinterface.product.ProductData

class GetItemListByTypeInteractor constructor(
    eventBus: EventBus,
    private val mItemStore: ItemDetailStore,
    private val mModelStore: ModelDetailStore,
) : DebouncedInteractor(eventBus) {

    override fun deliverResult(result: Any) {
        (result as List<ProductData>).apply {
            with(eventBus.events().itemByTypeListLocalLoad) {
                data = this@apply
                post()
            }
        }
    }

    override fun execute(data: Request2): Any {
        data as GetItemListByTypeParams

        // The params object is only type-checked. An empty cache gives an empty list, and that
        // list is still posted.
        return mItemStore.cachedItems.map {
            ProductMapper.fromDbObject(it, mModelStore.getByItemId(it.id).filterNotNull())
        }
    }

    object GetItemListByTypeParams : Request2("GetItemListByTypeInteractor", "GetItemListByTypeInteractor", 0, false)
}
