/*
 * On each observed update, casts the value to a list of search items, hides the empty view when
 * the list is empty and refreshes the dropdown adapter.
 */
package com.dalveren.design.fznativefeatures.search

import android.view.View
import androidx.lifecycle.Observer

class SearchResultObserver<T>(private val searchLayout: SearchLayout, private val list: List<SearchItem>) : Observer<T> {
    override fun onChanged(newItems: T) {
        newItems as List<SearchItem>
        searchLayout.emptyView?.visibility = if (newItems.isEmpty()) View.GONE else View.VISIBLE
        searchLayout.dropdownAdapter.items = newItems
        searchLayout.dropdownAdapter.notifyDataSetChanged()
    }
}
