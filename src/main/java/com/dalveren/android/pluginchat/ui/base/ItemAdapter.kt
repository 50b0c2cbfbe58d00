package com.dalveren.android.pluginchat.ui.base

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * A list of [items] whose rows the [renderer] makes; each row is [Bindable] and shows its item.
 */
open class ItemAdapter<T : Any>(private val renderer: ItemViewFactory) : ChatListAdapter() {

    var items: List<T> = emptyList()

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int = renderer.getViewType(items[position], position)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        object : RecyclerView.ViewHolder(renderer.createView(parent.context, viewType)) {}

    @Suppress("UNCHECKED_CAST")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder.itemView as Bindable<T>).bind(items[position])
    }
}
