package com.dalveren.design.fznativefeatures.recyclerview.viewholder

import android.view.View
import android.widget.TextView
import com.facebook.R
import com.dalveren.design.fznativefeatures.recyclerview.RecyclerItem

/**
 * Displays a header bar.
 */
class TitleViewHolder(itemView: View) : HighlightViewHolder(itemView) {
    override fun bind(item: RecyclerItem) {
        super.bind(item)
        val header = item as RecyclerItem.HeaderItem
        // The id comes from com.facebook.R, imported above, not the app's own R.
        val titleView = itemView.findViewById<TextView>(R.id.title)
        titleView.text = header.title
    }
}
