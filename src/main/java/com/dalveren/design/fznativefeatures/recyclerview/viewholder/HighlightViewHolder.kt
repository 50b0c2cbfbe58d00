package com.dalveren.design.fznativefeatures.recyclerview.viewholder

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.dalveren.design.fznativefeatures.recyclerview.RecyclerItem

/**
 * An abstract view holder that sets the foreground color
 * to a transparent red highlight color if the item is flagged as highlighted.
 */
abstract class HighlightViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    open fun bind(item: RecyclerItem) {
        val highlighted = item.highlighted
        // View.foreground exists only from API 23, so older devices show no highlight at all.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            itemView.foreground = if (highlighted) {
                ColorDrawable(Color.argb(172, 229, 57, 53))
            } else {
                // Holders are recycled, so a transparent drawable clears any highlight left by a
                // previously bound item.
                ColorDrawable(Color.argb(0, 0, 0, 0))
            }
        }
    }
}
