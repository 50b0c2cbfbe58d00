package com.dalveren.app.data.store

import com.dalveren.app.data.viewmodel.SearchProductItem
import com.dalveren.app.util.datastore.BaseDataStore
import com.dalveren.app.util.datastore.DataStoreList
import com.dalveren.core.datastore.DataStore
import com.google.gson.reflect.TypeToken

/**
 * The signed-in user's search keywords, kept in their own data store ("search_keyword"; see
 * SearchKeywordsStoreProvider): the plain keyword list of older versions and the product search
 * history that replaced it, one list per search type, newest first.
 */
class SearchKeywordsStore(dataStore: DataStore) : BaseDataStore(dataStore) {

    private val prevSearchHistory =
        DataStoreList<String>(dataStore, "search_history", object : TypeToken<List<String>>() {})

    private fun productHistory(searchType: Int) = DataStoreList<SearchProductItem>(
        dataStore, "product_search_history_$searchType", object : TypeToken<List<SearchProductItem>>() {})

    /** The keywords searched before the product history existed (empty when there are none). */
    fun getPrevSearchHistory(): List<String> = prevSearchHistory.get()

    /** Puts the item first in the history of the search type; an earlier search of it moves up. */
    fun addProductHistory(item: SearchProductItem, searchType: Int) {
        val history = productHistory(searchType)
        val items = history.get()
        items.removeAll { it.keyword == item.keyword }
        items.add(0, item)
        history.set(items)
    }
}
