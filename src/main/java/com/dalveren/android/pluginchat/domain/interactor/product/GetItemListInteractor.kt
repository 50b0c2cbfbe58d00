/*
 * Fetches products from the product repository, using the GetItemListParams object itself as the
 * filter, then routes the response in deliverResult. A failed result posts nothing. On success, a
 * valid request posts its offset on itemByShopListSaved. Otherwise, any returned shop ids go to
 * GetItemBatchInteractor in chunks, and an empty id list posts itemListEmpty.
 */
package com.dalveren.android.pluginchat.domain.interactor.product

import com.dalveren.android.pluginchat.domain.interactor.base.DebouncedInteractor
import com.dalveren.android.pluginchat.helper.eventbus.EventBus
import com.dalveren.plugins.chatinterface.Result2
import com.dalveren.plugins.chatinterface.product.ProductRepository
import com.dalveren.plugins.chatinterface.product.api.ProductFilter
import com.dalveren.plugins.chatinterface.product.api.ShopProductRequest

class GetItemListInteractor constructor(
    eventBus: EventBus,
    private val itemComponent: ProductRepository,
    private val getItemBatchInteractor: GetItemBatchInteractor,
) : DebouncedInteractor(eventBus) {

    override fun deliverResult(result: Any) {
        (result as Result2<ShopProductRequest>).let { response ->
            if (response is Result2.Success) {
                response.data.run {
                    when {
                        // The when branches are checked in order, so ids are batched only when
                        // params.isValid is false.
                        params.isValid -> with(eventBus.events().itemByShopListSaved) {
                            data = params.offset
                            post()
                        }
                        // Ids are sent in chunks of at most 50, each with addToCache = false; 120 ids
                        // give three batches of 50, 50 and 20.
                        shopIds.isNotEmpty() -> shopIds.chunked(50)
                            .forEach { idList ->
                                getItemBatchInteractor.submit(
                                    GetItemBatchInteractor.GetItemBatchData(
                                        idList,
                                        params.type,
                                        addToCache = false
                                    )
                                )
                            }
                        else -> eventBus.events().itemListEmpty.post()
                    }
                }
            }
        }
    }

    override fun execute(data: Request2): Any {
        // The cast throws ClassCastException if any other Request2 subtype reaches this
        // interactor.
        data as GetItemListParams

        return itemComponent.fetchProducts(data)
    }

    /**
     * Holds paging and filter values in private fields and exposes them through the ProductFilter
     * getters. The same object is therefore both the request submitted to the interactor and the
     * filter passed to fetchProducts.
     */
    class GetItemListParams(
        private val offset: Int,
        private val limit: Int,
        private val count: Int,
        private val isEnabled: Boolean,
        private val isValid: Boolean,
        private val type: Int,
        private val isFree: Boolean
    ) : Request2("GetItemListInteractor", "GetItemListInteractor", 0, false), ProductFilter {
        override fun getOffset(): Int = offset
        override fun getLimit(): Int = limit
        override fun getCount(): Int = count
        override fun isEnabled(): Boolean = isEnabled
        override fun isValid(): Boolean = isValid
        override fun getType(): Int = type
        override fun isFree(): Boolean = isFree
    }
}
