/*
 * Holds the view binding for one thumbnail cell and the Glide request manager used to load its
 * image.
 */
package com.dalveren.react.modules.galleryview

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.dalveren.react.modules.galleryview.databinding.ItemMediaThumbnailBinding

class ThumbnailViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val binding = ItemMediaThumbnailBinding.bind(view)
    /**
     * Because it uses the application context, image requests are not tied to an activity's
     * lifecycle.
     */
    val glideManager = Glide.with(itemView.context.applicationContext)
}
