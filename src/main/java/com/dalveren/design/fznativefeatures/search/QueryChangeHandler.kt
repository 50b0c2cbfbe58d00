/*
 * A function object that forwards each query string to the view model's onQueryTextChange.
 */
package com.dalveren.design.fznativefeatures.search

class QueryChangeHandler(private val viewModel: SearchViewModel) : (String) -> Unit {
    override fun invoke(p1: String) = viewModel.onQueryTextChange(p1)
}
