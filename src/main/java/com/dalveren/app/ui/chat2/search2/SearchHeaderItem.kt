/*
 * Renders a section header in the chat search list. It shows a title and tail text, and when a
 * click listener is given it also shows a tail icon and makes the row clickable.
 */
package com.dalveren.app.ui.chat2.search2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dalveren.es.R

class SearchHeaderItem(
    private val title: CharSequence?,
    private val clickListener: OnHeaderClickListener? = null,
    private val tailText : CharSequence? = ""
) : SearchViewTypeDelegate {

    override fun getType(): Int {
        // This fixed view type is what SearchResultAdapter uses to find the item that creates the
        // holder.
        return 12111
    }

    override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(
            R.layout.sp_chat_search_header_item,
            parent, false)
        return HeaderViewHolder(view)
    }

    override fun bindViewHolder(holder: RecyclerView.ViewHolder, i: Int) {
        if(holder is HeaderViewHolder) {
            (holder.itemView.layoutParams as? ViewGroup.MarginLayoutParams)?.let {
                // The row at adapter position 0 gets no top margin, and every later header gets
                // the medium spacing.
                it.topMargin = if(i == 0) 0 else com.ixtefen.android.appkit.tools.helper.Dimens.spacingMedium
                holder.itemView.layoutParams = it
            }

            holder.titleView.text = title ?: ""
            holder.tailTextView.text = tailText ?: ""
            // Both branches set the icon visibility and click handler, because a reused holder may
            // come from a header with the opposite setting.
            clickListener?.let {
                holder.tailIconView.visibility = View.VISIBLE
                holder.itemView.setOnClickListener(SearchItemClickAdapter(it))
            } ?: run {
                holder.itemView.setOnClickListener(null)
                holder.itemView.isClickable = false
                holder.tailIconView.visibility = View.GONE
            }
        }
    }

    interface OnHeaderClickListener {

        fun onClick()

    }

    class HeaderViewHolder(view: View): RecyclerView.ViewHolder(view) {
        val titleView = view.findViewById<TextView>(R.id.chat_search_header_title)
        val tailTextView = view.findViewById<TextView>(R.id.chat_search_header_tail_text)
        val tailIconView = view.findViewById<ImageView>(R.id.chat_search_header_tail_icon)
    }

}
