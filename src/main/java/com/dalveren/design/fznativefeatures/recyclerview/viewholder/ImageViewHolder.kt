package com.dalveren.design.fznativefeatures.recyclerview.viewholder

import android.widget.ImageView
import com.dalveren.design.fznativefeatures.recyclerview.RecyclerItem

/**
 * Displays an image view that the item's callback fills in.
 */
class ImageViewHolder(val imageView: ImageView) : HighlightViewHolder(imageView) {
    /**
     * The item must be a CustomItem; its onBind callback fills the image view.
     */
    override fun bind(item: RecyclerItem) {
        super.bind(item)
        (item as RecyclerItem.CustomItem).onBind(imageView)
    }
}
