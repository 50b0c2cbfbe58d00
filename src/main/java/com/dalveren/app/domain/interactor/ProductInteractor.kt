package com.dalveren.app.domain.interactor

import android.util.Pair
import com.ixtefen.android.appkit.eventbus.EventBusMessage
import com.ixtefen.android.appkit.tools.AppTools
import com.dalveren.app.data.viewmodel.CplItemDetail
import com.dalveren.app.domain.interactor.base.AsyncInteractor
import com.dalveren.app.domain.interactor.chat.GetItemBatchInteractor
import com.dalveren.app.util.EventBus
import com.dalveren.es.R
import com.dalveren.plugins.chatinterface.Result2
import com.dalveren.plugins.chatinterface.product.ProductRepository
import com.dalveren.plugins.chatinterface.product.api.ProductRequest

/**
 * Loads one page (20 items) of a shop's products for the chat's buy list: the page's item ids
 * come from the server, and each item is read as stored (items not stored yet are fetched and
 * stored first). With a title, the first page starts with a header row (shop id -2, the title as
 * its name). Posts the page under BUY_PRODUCT_LIST_LOADED; a page that fails posts no items.
 */
class ProductInteractor(
    eventBus: EventBus,
    private val productRepository: ProductRepository,
    private val getItemBatchInteractor: GetItemBatchInteractor
) : AsyncInteractor<ProductInteractor.Params, ProductInteractor.Result>(eventBus) {

    class Params(val shopId: Int, val pageNo: Int, val withTitle: Boolean) :
        RequestData("ProductInteractor", "ProductInteractor"), ProductRequest {
        override fun getRequestId(): String = "ProductInteractor$shopId$pageNo"

        override fun getKeyword(): String = ""

        override fun getShopId(): String = shopId.toString()

        override fun getLimit(): Int = PAGE_SIZE

        override fun getOffset(): Int = pageNo * PAGE_SIZE
    }

    class Result(val shopId: Int, val pageNo: Int, val items: List<CplItemDetail>)

    override fun doWork(data: Params): Result {
        val page = productRepository.fetchItems(data)
        val itemIds = if (page is Result2.Success) page.data.ids.map { it.itemId }.filter { it > 0 } else emptyList()
        getItemBatchInteractor.runSync(
            GetItemBatchInteractor.GetItemBatchParams(itemIds.map { Pair(data.shopId, it) }, true)
        )
        val stored = productRepository.getItemsByIds(itemIds)
        val items = mutableListOf<CplItemDetail>()
        if (data.withTitle && data.pageNo == 0 && itemIds.isNotEmpty()) {
            items.add(CplItemDetail().apply {
                shopId = -2
                itemName = AppTools.getString(R.string.sp_label_all_products)
            })
        }
        itemIds.mapNotNullTo(items) { id ->
            stored[id]?.let { item ->
                CplItemDetail().also { AppTools.mapItemDetail(item, productRepository.getModelsByItemId(item.id), it) }
            }
        }
        return Result(data.shopId, data.pageNo, items)
    }

    override fun onResult(result: Result) {
        eventBus.post("BUY_PRODUCT_LIST_LOADED", EventBusMessage(result))
    }

    companion object {
        const val PAGE_SIZE = 20
    }
}
