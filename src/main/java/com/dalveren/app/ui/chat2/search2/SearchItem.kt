package com.dalveren.app.ui.chat2.search2

import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dalveren.es.R

/**
 * A result row of the chat search: its title (with the searched [key] marked), a subtitle and a
 * tail text (the time). Unread rows show their title in bold; a row with a click callback opens
 * what it stands for.
 */
abstract class SearchItem(
    val title: CharSequence?,
    val key: String?,
    val subtitle: CharSequence?,
    val tail: CharSequence?,
    val clickCallback: ChatItemClickCallback?,
    val isUnread: Boolean?,
    val isPinned: Boolean?
) : SearchViewTypeDelegate {

    abstract fun createViewHolder(view: View): SearchItemHolder

    abstract fun getLayoutId(): Int

    override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        return createViewHolder(LayoutInflater.from(parent.context).inflate(getLayoutId(), parent, false))
    }

    override fun bindViewHolder(holder: RecyclerView.ViewHolder, i: Int) {
        if (holder is SearchItemHolder) {
            bindItem(holder, key)
        }
    }

    open fun bindItem(holder: SearchItemHolder, keyword: String?) {
        holder.title.text = markKeyword(title ?: "", keyword)
        holder.title.setTypeface(null, if (isUnread == true) Typeface.BOLD else Typeface.NORMAL)
        holder.tail.text = tail ?: ""
        bindSubtitle(holder, subtitle)
        val callback = clickCallback
        holder.itemView.setOnClickListener(if (callback != null) ChatItemClickAdapter(callback) else null)
    }

    open fun bindSubtitle(holder: SearchItemHolder, subtitle: CharSequence?) {
        holder.subtitle.text = subtitle ?: ""
    }

    /** Colours each place the keyword stands in the text, ignoring case. */
    private fun markKeyword(text: CharSequence, keyword: String?): CharSequence {
        if (keyword.isNullOrEmpty()) return text
        val marked = SpannableString(text)
        val lower = text.toString().lowercase()
        val needle = keyword.lowercase()
        var start = lower.indexOf(needle)
        while (start >= 0) {
            marked.setSpan(
                ForegroundColorSpan(com.ixtefen.android.appkit.tools.AppTools.getColor(R.color.primary)),
                start, start + needle.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            start = lower.indexOf(needle, start + needle.length)
        }
        return marked
    }

    interface ChatItemClickCallback {
        fun onClick()
    }

    open class SearchItemHolder(view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView = view.findViewById(R.id.chat_search_item_title)
        val subtitle: TextView = view.findViewById(R.id.chat_search_item_subtitle)
        val tail: TextView = view.findViewById(R.id.chat_search_item_tail)
    }
}
