package com.dalveren.design.fznativefeatures

import android.content.Context
import android.graphics.Typeface
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dalveren.design.fznativefeatures.recyclerview.RecyclerItem
import com.dalveren.design.fznativefeatures.recyclerview.viewholder.ClickableTextViewHolder
import com.dalveren.design.fznativefeatures.recyclerview.viewholder.DividerViewHolder
import com.dalveren.design.fznativefeatures.recyclerview.viewholder.EditTextViewHolder
import com.dalveren.design.fznativefeatures.recyclerview.viewholder.HighlightViewHolder
import com.dalveren.design.fznativefeatures.recyclerview.viewholder.ImageViewHolder
import com.dalveren.design.fznativefeatures.recyclerview.viewholder.SwitchViewHolder
import com.dalveren.design.fznativefeatures.recyclerview.viewholder.TitleViewHolder
import com.dalveren.es.R

/**
 * A scrolling list of settings rows (headers, actions, switches, text inputs, spacers and image
 * rows), each shown by its view holder; setItems replaces the rows.
 */
class FeatureListView(context: Context) : RecyclerView(context) {

    private val rows = mutableListOf<RecyclerItem>()

    init {
        layoutManager = LinearLayoutManager(context)
        adapter = RowAdapter()
    }

    fun setItems(items: List<RecyclerItem>) {
        rows.clear()
        rows.addAll(items)
        adapter?.notifyDataSetChanged()
    }

    private inner class RowAdapter : Adapter<HighlightViewHolder>() {
        override fun getItemCount() = rows.size

        override fun getItemViewType(position: Int) = when (rows[position]) {
            is RecyclerItem.HeaderItem -> 0
            is RecyclerItem.ActionItem -> 1
            is RecyclerItem.SwitchItem -> 2
            is RecyclerItem.InputItem -> 3
            is RecyclerItem.SpacerItem -> 4
            is RecyclerItem.CustomItem -> 5
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HighlightViewHolder {
            val context = parent.context
            return when (viewType) {
                0 -> TitleViewHolder(text(context, R.id.title).apply {
                    setTypeface(typeface, Typeface.BOLD)
                    setPadding(24, 32, 24, 8)
                })
                1 -> ClickableTextViewHolder(column(context, text(context, R.id.textClickTitle), text(context, R.id.textClickDescription)))
                2 -> SwitchViewHolder(row(context, column(context, text(context, R.id.primary_text), text(context, R.id.secondary_text)),
                    SwitchCompat(context).apply { id = R.id.checkbox }))
                3 -> EditTextViewHolder(column(context, text(context, R.id.editTextDescription),
                    row(context, EditText(context).apply { id = R.id.editTextView }, Button(context).apply { id = R.id.editTextButton })))
                4 -> DividerViewHolder(View(context))
                else -> ImageViewHolder(ImageView(context))
            }
        }

        override fun onBindViewHolder(holder: HighlightViewHolder, position: Int) {
            val item = rows[position]
            holder.bind(item)
            if (item is RecyclerItem.ActionItem) {
                item.backgroundColor?.let { holder.itemView.setBackgroundColor(it) }
            }
        }
    }

    private fun text(context: Context, viewId: Int) = TextView(context).apply {
        id = viewId
        setPadding(24, 12, 24, 12)
    }

    private fun column(context: Context, vararg children: View) = LinearLayout(context).apply {
        orientation = LinearLayout.VERTICAL
        children.forEach { addView(it) }
    }

    private fun row(context: Context, first: View, second: View) = LinearLayout(context).apply {
        orientation = LinearLayout.HORIZONTAL
        addView(first, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
        addView(second)
    }
}
