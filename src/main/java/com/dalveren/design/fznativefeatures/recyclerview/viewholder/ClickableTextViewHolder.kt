/*
 * Binds an action item into a row: it sets the title text and color, shows the description only
 * when the item has one, and attaches a click listener built from the item. The touch-feedback
 * background is resolved once at construction, while bind runs again each time RecyclerView reuses
 * the holder for another item.
 */
package com.dalveren.design.fznativefeatures.recyclerview.viewholder

import android.util.TypedValue
import android.view.View
import android.widget.TextView
import com.dalveren.design.fznativefeatures.recyclerview.RecyclerItem
import com.dalveren.es.R

/**
 * Displays a clickable title with an optional description.
 */
class ClickableTextViewHolder(itemView: View) : HighlightViewHolder(itemView) {

    override fun bind(item: RecyclerItem) {
        super.bind(item)
        val actionItem = item as RecyclerItem.ActionItem

        itemView.findViewById<TextView>(R.id.textClickTitle).text = actionItem.title
        itemView.findViewById<TextView>(R.id.textClickTitle).setTextColor(actionItem.titleColor)

        // A null description hides the view so the row takes no space for it; the else branch sets
        // VISIBLE again because a reused holder may have been hidden earlier.
        if (actionItem.description == null) {
            itemView.findViewById<TextView>(R.id.textClickDescription).visibility = View.GONE
        } else {
            itemView.findViewById<TextView>(R.id.textClickDescription).visibility = View.VISIBLE
            itemView.findViewById<TextView>(R.id.textClickDescription).text = actionItem.description
            itemView.findViewById<TextView>(R.id.textClickDescription).setTextColor(actionItem.descriptionColor)
        }

        // Each bind replaces the listener, so a click always refers to the item bound last.
        itemView.setOnClickListener(ClickableTextClickListener(actionItem))
    }

    init {
        val typedValue = TypedValue()
        itemView.context.theme.resolveAttribute(android.R.attr.selectableItemBackground, typedValue, true)
        itemView.setBackgroundResource(typedValue.resourceId)
    }
}
