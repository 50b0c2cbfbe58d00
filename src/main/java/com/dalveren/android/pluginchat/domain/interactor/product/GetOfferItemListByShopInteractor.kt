/*
 * Builds a shop's product list from two id lists in the id store: recent items first, then the
 * shop's full list. Each section can start with a header row. Each id becomes product data from
 * the item store or a placeholder. Ids that need fetching are collected and sent to
 * GetItemBatchInteractor in one call at the end. The result pairs the shop id with the list, and
 * deliverResult posts it on itemByShopListLocalLoad.
 */
package com.dalveren.android.pluginchat.domain.interactor.product

import android.util.Pair
import com.ixtefen.android.appkit.tools.AppTools
import com.dalveren.android.pluginchat.data.store.ItemDetailStore
import com.dalveren.android.pluginchat.data.store.ItemIdStore
import com.dalveren.android.pluginchat.data.store.ModelDetailStore
import com.dalveren.android.pluginchat.domain.interactor.base.DebouncedInteractor
import com.dalveren.android.pluginchat.domain.mapper.ProductMapper
import com.dalveren.android.pluginchat.helper.eventbus.EventBus
import com.dalveren.arch.network.util.CollectionUtils
import com.dalveren.es.R
import com.dalveren.plugins.chatinterface.product.ProductData
import com.dalveren.plugins.chatinterface.product.ProductSlot
import com.dalveren.plugins.chatinterface.product.db.ItemDetail

class GetOfferItemListByShopInteractor constructor(
    eventBus: EventBus,
    private val productIdStore: ItemIdStore,
    private val itemStore: ItemDetailStore,
    private val getItemBatchInteractor: GetItemBatchInteractor,
    private val modelStore: ModelDetailStore,
) : DebouncedInteractor(eventBus) {

    override fun deliverResult(result: Any) {
        (result as Pair<Int, List<ProductData>>).apply {
            with(eventBus.events().itemByShopListLocalLoad) {
                data = android.util.Pair(this@apply.first, this@apply.second)
                post()
            }
        }
    }

    override fun execute(data: Request2): Any {
        data as GetOfferItemListByShopParams

        val products = mutableListOf<ProductData>()
        val missingIds = mutableListOf<ProductSlot>()

        // With section titles, at most 20 recent items are listed
        val recentIds = productIdStore.getIdsByTag(productIdStore.buildKey("recent_", data.shopId.toString()))
            .let { if (data.withTitle && it.size > 20) it.subList(0, 20) else it }

        // With no recent ids, no recent header is added, and the list starts with the shop
        // section.
        if (recentIds.isNotEmpty()) {
            if (data.withTitle) {
                // Header rows carry the -2 marker checked below, plus a localized section title.
                products.add(
                    ProductData(
                        -1L, -2, null, 0L, null, 0, 0,
                        AppTools.getString(R.string.sp_recent_from_shop_msg),
                        0L, null, false, emptyList(), emptyList(), "", 0
                    )
                )
            }
            collectItems(recentIds, products, missingIds)
        }

        // Paging is cumulative. Page 0 takes the first 20 ids, and page 2 takes the first 60, so
        // each call rebuilds every earlier page too.
        val shopIds = productIdStore
            .getIdsByTag(productIdStore.buildKey("shop_", data.shopId.toString()))
            .take((data.page + 1) * 20)

        if (!CollectionUtils.isEmpty(shopIds)) {
            if (data.withTitle) {
                products.add(
                    ProductData(
                        -1L, -2, null, 0L, null, 0, 0,
                        AppTools.getString(R.string.sp_label_all_products),
                        0L, null, false, emptyList(), emptyList(), "", 0
                    )
                )
            }
            collectItems(shopIds, products, missingIds)
        }

        // Type -2 marks a section header; a trailing one has no items under it
        if (products.isNotEmpty() && products.last().tierIndex == -2) {
            // A trailing header can occur when every shop item was already added from the recent
            // section, so nothing follows it. Only that one row is removed.
            products.removeAt(products.lastIndex)
        }

        // The batch fetch is started inside execute, before the result is returned.
        if (missingIds.isNotEmpty()) getItemBatchInteractor.executeInBatches(missingIds)
        return Pair(data.shopId, products)
    }

    private fun collectItems(
        idList: List<ProductSlot>,
        data: MutableList<ProductData>,
        missingIds: MutableList<ProductSlot>
    ) {
        val hitMap = itemStore.getItemMap(idList.map { it.itemId })
        // A cached item is used only if its id matches and its mTime is at least the slot's index.
        // For example, a slot with index 500 rejects a cached item with mTime 400.
        idList.forEach { idModel ->
            // Cached items older than the slot are refetched and shown as placeholders
            val product = hitMap[idModel.itemId]
                ?.takeIf { it.id == idModel.itemId && it.mTime >= idModel.index }
                ?.run { ProductMapper.fromDbObject(this, modelStore.getByItemId(this.id).filterNotNull()) }
                ?: run {
                    // Absent and rejected items are both queued, so only slots without a usable
                    // cached item are refetched.
                    missingIds.add(idModel)
                    ProductMapper.fromDbObject(
                        ItemDetail.create(idModel.type, idModel.itemId, R.string.sp_product_name_placeholder),
                        listOf()
                    )
                }
            if (product !in data) data.add(product)
        }
    }

    /**
     * withTitle turns on both the section headers and the 20-item cap on recent ids.
     */
    class GetOfferItemListByShopParams(
        val shopId: Int,
        val page: Int,
        val withTitle: Boolean
    ) : Request2("GetOfferItemListByShopInteractor", "GetOfferItemListByShopInteractor", 0, false)
}
