package com.dalveren.app.data.store

import com.dalveren.app.data.viewmodel.SearchProductItem
import com.dalveren.app.util.datastore.BaseDataStore
import com.dalveren.app.util.datastore.TypedDataStore
import com.dalveren.core.datastore.DataStore
import com.google.gson.reflect.TypeToken

/**
 * The signed-in user's search keywords, kept in their own data store ("search_keyword"; see
 * SearchKeywordsStoreProvider).
 */
class SearchKeywordsStore(dataStore: DataStore) : BaseDataStore(dataStore) {

    /** The keyword list of the old search history; null when there is none. */
    private val prevSearchHistory = TypedDataStore<List<String>>(
        dataStore, "search_keywords", null, object : TypeToken<List<String>>() {}
    )

    fun getPrevSearchHistory(): List<String>? = prevSearchHistory.get()

    /**
     * Puts the search first in the product search history of [scope]; an earlier search of the same
     * keyword there leaves it.
     */
    fun addProductHistory(item: SearchProductItem, scope: Int) {
        val history = productHistory(scope)
        val items = history.get().orEmpty().filter { it.keyword != item.keyword }
        history.set(listOf(item) + items)
    }

    private fun productHistory(scope: Int) = TypedDataStore<List<SearchProductItem>>(
        dataStore, "search_product_history_$scope", "[]", object : TypeToken<List<SearchProductItem>>() {}
    )
}
