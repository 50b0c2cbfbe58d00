/*
 * Turns a list of product slots into product data. It uses items the item store already holds and
 * builds placeholders for the rest. When asked, it also starts a batch fetch of the same slots.
 * The result pairs the caller's request token with the list, and deliverResult posts that pair on
 * itemByIdListLocalLoad.
 */
package com.dalveren.android.pluginchat.domain.interactor.product

import android.util.Pair
import com.dalveren.android.pluginchat.data.store.ItemDetailStore
import com.dalveren.android.pluginchat.data.store.ModelDetailStore
import com.dalveren.android.pluginchat.domain.interactor.base.DebouncedInteractor
import com.dalveren.android.pluginchat.domain.mapper.ProductMapper
import com.dalveren.android.pluginchat.helper.eventbus.EventBus
import com.dalveren.arch.network.util.CollectionUtils
import com.dalveren.es.R
import com.dalveren.plugins.chatinterface.product.ProductData
import com.dalveren.plugins.chatinterface.product.ProductSlot
import com.dalveren.plugins.chatinterface.product.db.ItemDetail

class GetItemsByIdListInteractor constructor(
    eventBus: EventBus,
    private val itemStore: ItemDetailStore,
    private val mGetItemBatchInteractor: GetItemBatchInteractor,
    private val modelStore: ModelDetailStore,
) : DebouncedInteractor(eventBus) {

    override fun deliverResult(result: Any) {
        (result as Pair<Int, List<ProductData>>).apply {
            with(eventBus.events().itemByIdListLocalLoad) {
                data = this@apply
                post()
            }
        }
    }

    override fun execute(data: Request2): Any {
        data as GetItemsByIdListParams

        val products = mutableListOf<ProductData>()

        // One store lookup covers all ids. The loop then walks the slots in input order, so the
        // output follows mItemIdList rather than the map.
        itemStore.getItemMap(data.mItemIdList.map { it.itemId })
            .let { hitMap ->
                data.mItemIdList.forEach { idModel ->
                    // Items not cached yet are shown with a placeholder name
                    val product = hitMap[idModel.itemId]
                        ?.run {
                            ProductMapper.fromDbObject(this, modelStore.getByItemId(this.id).filterNotNull())
                        }
                        ?: ProductMapper.fromDbObject(
                            ItemDetail.create(idModel.type, idModel.itemId, R.string.sp_product_name_placeholder),
                            listOf()
                        )
                    // A product equal to one already collected is skipped, so a repeated slot
                    // appears once. The check scans the list each time, so cost grows with the
                    // square of the slot count.
                    if (product !in products) products.add(product)
                }
            }

        // The prefetch covers every slot, cached or not. It runs only for a non-empty list with
        // shouldPrefetch set.
        if (!CollectionUtils.isEmpty(data.mItemIdList) && data.shouldPrefetch) mGetItemBatchInteractor.executeInBatches(data.mItemIdList)
        return Pair(data.requestToken, products)
    }

    class GetItemsByIdListParams(
        val requestToken: Int,
        val mItemIdList: List<ProductSlot>,
        val shouldPrefetch: Boolean
    ) : Request2("GetItemsByIdListInteractor", "use_case", 0, false)
}
