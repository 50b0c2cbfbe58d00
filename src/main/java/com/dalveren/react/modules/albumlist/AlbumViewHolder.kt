/*
 * Holds one album row's view binding and a Glide request manager, both created once per holder so
 * every bind reuses them.
 */
package com.dalveren.react.modules.albumlist

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import com.dalveren.react.modules.galleryview.databinding.ItemAlbumBinding

class AlbumViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val binding: ItemAlbumBinding = ItemAlbumBinding.bind(itemView)
    val requestManager: RequestManager = Glide.with(itemView.context.applicationContext)
}
