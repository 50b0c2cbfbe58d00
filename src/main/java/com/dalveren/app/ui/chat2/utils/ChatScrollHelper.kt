package com.dalveren.app.ui.chat2.utils

import android.graphics.Canvas
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * The sticky date header of the chat list: while the user drags the list, the date row of the
 * topmost shown message is drawn over the top of the list. The list is laid out bottom-up, so a
 * message's date row is the first row of headerViewType at or after its position.
 */
class ChatScrollHelper(
    private val recyclerView: RecyclerView,
    private val headerViewType: Int
) : RecyclerView.ItemDecoration() {

    private var dragging = false
    private var headerHolder: RecyclerView.ViewHolder? = null

    fun setDragging(dragging: Boolean) {
        if (this.dragging != dragging) {
            this.dragging = dragging
            recyclerView.invalidate()
        }
    }

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        if (!dragging || parent.childCount == 0) {
            return
        }
        @Suppress("UNCHECKED_CAST")
        val adapter = parent.adapter as? RecyclerView.Adapter<RecyclerView.ViewHolder> ?: return
        // The topmost child on screen is the last one laid out in a bottom-up list.
        val topPosition = parent.getChildAdapterPosition(parent.getChildAt(parent.childCount - 1))
        if (topPosition == RecyclerView.NO_POSITION) {
            return
        }
        val headerPosition = (topPosition until adapter.itemCount)
            .firstOrNull { adapter.getItemViewType(it) == headerViewType } ?: return
        val holder = headerHolder ?: adapter.createViewHolder(parent, headerViewType).also { headerHolder = it }
        adapter.bindViewHolder(holder, headerPosition)
        val header = holder.itemView
        header.measure(
            View.MeasureSpec.makeMeasureSpec(parent.width, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        )
        header.layout(0, 0, header.measuredWidth, header.measuredHeight)
        c.save()
        c.translate(0f, parent.paddingTop.toFloat())
        header.draw(c)
        c.restore()
    }
}
