/*
 * Runs keyword product searches through the product repository and posts the raw Result2 on
 * searchProductResult. searchItem creates a request id, submits SearchItemParams carrying it, and
 * returns the id to the caller.
 */
package com.dalveren.android.pluginchat.domain.interactor.product

import com.dalveren.app.network.BBRequestId
import com.dalveren.android.pluginchat.domain.interactor.base.DebouncedInteractor
import com.dalveren.android.pluginchat.helper.eventbus.EventBus
import com.dalveren.plugins.chatinterface.Result2
import com.dalveren.plugins.chatinterface.product.ProductRepository
import com.dalveren.plugins.chatinterface.product.api.ProductRequest
import com.dalveren.plugins.chatinterface.product.api.ProductBatchRequest

class SearchItemInteractor constructor(
    eventBus: EventBus,
    private val itemComponent: ProductRepository,
) : DebouncedInteractor(eventBus) {

    override fun deliverResult(result: Any) {
        (result as Result2<*>).let {
            // Unlike the other interactors here, this one posts failures too, so listeners must
            // check which Result2 case they received.
            with(eventBus.events().searchProductResult) {
                data = it as Result2<ProductBatchRequest>
                post()
            }
        }
    }

    override fun execute(data: Request2): Any {
        data as SearchItemParams

        return itemComponent.fetchItems(data)
    }

    fun searchItem(shopId: Int, offset: Int, limit: Int, keyword: String): String =
        BBRequestId().asString()
            .apply {
                // Inside apply, this is the new id string, so the submitted params and the
                // returned value carry the same id. The shop id is sent as its string form.
                submit(SearchItemParams(offset, limit, keyword, shopId.toString(), this))
            }

    class SearchItemParams(
        private val offset: Int,
        private val limit: Int,
        private val keyword: String,
        private val shopId: String,
        private val requestId: String
    ) : Request2("SearchItemInteractor", "SearchItemInteractor", 0, false), ProductRequest {
        override fun getOffset(): Int = offset
        override fun getLimit(): Int = limit
        override fun getKeyword(): String = keyword
        override fun getShopId(): String = shopId
        override fun getRequestId(): String = requestId
    }
}
