package com.dalveren.design.fznativefeatures.recyclerview.viewholder

import android.view.View
import android.widget.TextView
import com.dalveren.es.R
import com.dalveren.design.fznativefeatures.recyclerview.RecyclerItem

/**
 * Displays a header bar.
 */
class TitleViewHolder(itemView: View) : HighlightViewHolder(itemView) {
    override fun bind(item: RecyclerItem) {
        super.bind(item)
        val header = item as RecyclerItem.HeaderItem
        // The id is the library title id merged into the app's R.
        val titleView = itemView.findViewById<TextView>(R.id.title)
        titleView.text = header.title
    }
}
