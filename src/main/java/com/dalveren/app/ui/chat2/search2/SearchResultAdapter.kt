/*
 * Adapts a list of view-type delegates to a RecyclerView, and each delegate creates and binds its
 * own rows. When a footer provider is set, one extra footer row is appended after the items.
 */
package com.dalveren.app.ui.chat2.search2

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dalveren.app.ui.base.FooterViewHelper
import com.dalveren.app.ui.base.FooterViewHost

class SearchResultAdapter: RecyclerView.Adapter<RecyclerView.ViewHolder>(), FooterViewHost {

    private var footerProvider: FooterViewHelper.Provider? = null

    /**
     * Positions 0 to items.size - 1 map straight to this list. The footer, when present, sits one
     * past its end.
     */
    val items = mutableListOf<SearchViewTypeDelegate>()

    override fun setFooterProvider(provider: FooterViewHelper.Provider?) {
        footerProvider = provider
    }

    fun hasFooter(): Boolean {
        return footerProvider != null
    }

    override fun getItemCount(): Int {
        return if (hasFooter()) {
            // For example, 5 items give 6 rows, and row 5 is the footer.
            items.size + 1
        } else {
            items.size
        }
    }

    override fun getItemViewType(i: Int): Int {
        // -57 is the view type of the footer row
        return if (hasFooter() && i == itemCount - 1) {
            -57
        } else {
            items[i].getType()
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, i: Int) {
        // The footer row is not bound here, so its view is used as the provider returns it.
        if (!hasFooter() || i != itemCount - 1) {
            items[i].bindViewHolder(holder, i)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, i: Int): RecyclerView.ViewHolder {
        if (i == -57) {
            // When no provider is set, an empty View is used.
            val footerView = footerProvider?.get() ?: View(parent.context)
            return object : RecyclerView.ViewHolder(footerView) {}
        } else {
            // Takes the first item whose type matches, so items that share a type must create the
            // same kind of holder. first throws NoSuchElementException if no item has that type.
            return items.first { it.getType() == i }.createViewHolder(parent)
        }
    }

}
