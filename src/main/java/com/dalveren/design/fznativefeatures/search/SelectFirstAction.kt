/*
 * A no-argument action that hides the keyboard and passes the id of the dropdown's first
 * suggestion to onSelect.
 */
package com.dalveren.design.fznativefeatures.search

import android.content.Context
import android.view.inputmethod.InputMethodManager

class SelectFirstAction(private val searchLayout: SearchLayout, private val onSelect: (Int) -> Unit) : Function0<Unit> {
    override fun invoke() {
        val inputMethodManager = searchLayout.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethodManager.hideSoftInputFromWindow(searchLayout.windowToken, 0)
        // getOrNull gives null for an empty list, so nothing is selected and no exception is
        // thrown.
        val first = searchLayout.dropdownAdapter.items.getOrNull(0)
        if (first != null) onSelect(first.id)
    }
}
