/*
 * On a tap, hides the keyboard, empties and refreshes the adapter, then reports the tapped item's
 * id through the adapter's onItemClick.
 */
package com.dalveren.design.fznativefeatures.search

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

class SearchItemClickListener(
    private val viewHolder: SearchAdapter.ItemViewHolder,
    private val item: SearchItem,
    private val adapter: SearchAdapter
) : View.OnClickListener {
    override fun onClick(view: View) {
        val textView = viewHolder.textView
        val inputMethodManager = textView.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethodManager.hideSoftInputFromWindow(textView.windowToken, 0)
        // The item was captured at bind time, so its id is still at hand after the list is
        // emptied.
        adapter.items = emptyList()
        adapter.notifyDataSetChanged()
        adapter.onItemClick(item.id)
    }
}
