package com.dalveren.app.data.viewmodel

/**
 * One entry of the product search history: the keyword searched and the kind of search it was made
 * in.
 */
data class SearchProductItem(val keyword: String, val searchType: Int) {
    companion object {
        @JvmStatic
        fun from(keyword: String, searchType: Int): SearchProductItem = SearchProductItem(keyword, searchType)
    }
}
