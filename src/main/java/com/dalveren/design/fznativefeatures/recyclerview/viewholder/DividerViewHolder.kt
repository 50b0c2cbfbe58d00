/*
 * Sizes a spacer row from the item's height in dp and fills it with the item's color.
 */
package com.dalveren.design.fznativefeatures.recyclerview.viewholder

import android.content.res.Resources
import android.util.TypedValue
import android.view.View
import android.widget.LinearLayout
import com.dalveren.design.fznativefeatures.recyclerview.RecyclerItem

/**
 * A view holder for a spacer with a configurable height and color.
 */
class DividerViewHolder(itemView: View) : HighlightViewHolder(itemView) {
    override fun bind(item: RecyclerItem) {
        super.bind(item)
        val spacer = item as RecyclerItem.SpacerItem
        val heightDp = spacer.height.toFloat()
        val displayMetrics = Resources.getSystem().displayMetrics
        // Converts dp to pixels with the system display metrics; for example, height 8 at density
        // 2.0 gives 16 px, and toInt drops any fraction.
        val height = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, heightDp, displayMetrics).toInt()
        // New params on every bind, so a reused holder takes the current item's height.
        itemView.layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height)
        itemView.setBackgroundColor(spacer.color)
    }
}
