/*
 * Shows search suggestions as plain text rows built in code, with no layout inflation. Each bind
 * attaches a listener holding the holder, the item and this adapter, so a click can clear the list
 * and pass the item's id to onItemClick. Because items is mutable and read on every count and
 * bind, callers must notify the adapter after replacing it.
 */
package com.dalveren.design.fznativefeatures.search

import android.content.res.Resources
import android.util.TypedValue
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.dalveren.es.R

/**
 * An adapter to display search suggestions.
 */
class SearchAdapter(
    var items: List<SearchItem>,
    var onItemClick: (Int) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    inner class ItemViewHolder(view: TextView) : RecyclerView.ViewHolder(view) {
        val textView: TextView

        init {
            textView = view
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * The cast holds because onCreateViewHolder only ever creates an ItemViewHolder.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as ItemViewHolder
        val item = items[position]
        viewHolder.textView.text = item.title
        viewHolder.textView.setOnClickListener(SearchItemClickListener(viewHolder, item, this))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layout = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        val textView = TextView(parent.context)
        textView.layoutParams = layout
        textView.textSize = 16f
        // 16 dp of padding in pixels from the system metrics; for example, density 3.0 gives 48 px
        // on each side.
        val dip = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, 16f,
            Resources.getSystem().displayMetrics
        ).toInt()
        textView.setPadding(dip, dip, dip, dip)
        textView.setTextColor(ContextCompat.getColor(parent.context, R.color.fz_search_black87))
        val outValue = TypedValue()
        // Resolves the theme's selectable background so taps show touch feedback.
        textView.context.theme.resolveAttribute(
            android.R.attr.selectableItemBackground,
            outValue, true
        )
        textView.setBackgroundResource(outValue.resourceId)
        return ItemViewHolder(textView)
    }
}
