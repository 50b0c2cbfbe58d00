/*
 * SearchItemParams carries the paging window, keyword, shop and request id and exposes them
 * through the ProductRequest getters. Because of this, the params object itself is what doWork
 * passes to ProductRepository.fetchItems. doWork returns whatever that call produces, with no
 * error handling of its own, and onResult publishes it unchanged.
 */
package com.dalveren.app.domain.interactor.chat

import com.dalveren.app.domain.interactor.base.AsyncInteractor
import com.dalveren.app.util.EventBus
import com.dalveren.plugins.chatinterface.Result2
import com.dalveren.plugins.chatinterface.product.ProductRepository
import com.dalveren.plugins.chatinterface.product.api.ProductBatchRequest
import com.dalveren.plugins.chatinterface.product.api.ProductRequest

/**
 * Runs a product search for chat through ProductRepository and posts its result on
 * searchItemEvent.
 */
class SearchItemInteractor(
    eventBus: EventBus,
    private val itemComponent: ProductRepository
) : AsyncInteractor<SearchItemInteractor.SearchItemParams, Result2<ProductBatchRequest>>(eventBus) {
    /**
     * Fields are private and read only through the ProductRequest overrides; limit and offset are
     * passed on without any checks.
     */
    class SearchItemParams(
        private val limit: Int,
        private val offset: Int,
        private val keyword: String,
        private val shopId: String,
        private val requestId: String
    ) : RequestData(TAG, TAG), ProductRequest {
        override fun getLimit(): Int {
            return limit
        }

        override fun getOffset(): Int {
            return offset
        }

        override fun getShopId(): String {
            return shopId
        }

        override fun getKeyword(): String {
            return keyword
        }

        override fun getRequestId(): String {
            return requestId
        }
    }

    override fun onResult(result: Result2<ProductBatchRequest>) {
        eventBus.events().searchItemEvent.apply {
            data = result
            post()
        }
    }

    /**
     * Any exception thrown by fetchItems is not caught here; failures reported inside Result2 are
     * posted as they are.
     */
    override fun doWork(requestData: SearchItemParams): Result2<ProductBatchRequest> {
        return itemComponent.fetchItems(requestData)
    }

    companion object {
        private const val TAG = "SearchItemInteractor"
    }
}
