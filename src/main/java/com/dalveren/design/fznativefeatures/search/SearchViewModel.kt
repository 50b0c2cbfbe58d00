package com.dalveren.design.fznativefeatures.search

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * Holds the searchable items and publishes those whose title contains the query (ignoring case);
 * a blank query shows none.
 */
class SearchViewModel : ViewModel() {
    var items: List<SearchItem> = emptyList()
    val results = MutableLiveData<List<SearchItem>>(emptyList())

    fun onQueryTextChange(query: String) {
        results.value = if (query.isBlank()) emptyList() else items.filter { it.title.contains(query, ignoreCase = true) }
    }
}
