/*
 * Binds a list of albums to RecyclerView rows and hands the tapped album to the callback given at
 * construction. Each row shows the album's thumbnail, name and image count. Rows are inflated from
 * item_album and wrapped in AlbumViewHolder, whose binding and image loader are reused on each
 * bind.
 */
package com.dalveren.react.modules.albumlist

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import com.dalveren.es.R
import com.dalveren.react.modules.diffutils.DiffCallbacks
import com.dalveren.react.modules.model.AlbumInfo

class AlbumListAdapter(val albumSelectedListener: (AlbumInfo) -> Unit) :
        ListAdapter<AlbumInfo, AlbumViewHolder>(DiffCallbacks.mediaItemCallback) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AlbumViewHolder {
        val binding = LayoutInflater.from(parent.context).inflate(R.layout.item_album, parent, false)
        return AlbumViewHolder(binding)
    }

    override fun onBindViewHolder(holder: AlbumViewHolder, position: Int) {
        val albumInfo = getItem(position)
        with(holder.binding) {
            // The album's first media item serves as its thumbnail
            holder.requestManager.load(albumInfo.images.first().path).into(ivCategoryThumbnail)
            tvCategoryName.text = albumInfo.albumName
            // The count comes from the size of the image list, so an album with 12 images shows
            // "(12)".
            tvMediaCount.text = "(${albumInfo.images.size})"
        }
        // The click listener is set again on every bind, so a recycled row reports the album it
        // currently shows.
        holder.itemView.setOnClickListener { albumSelectedListener.invoke(albumInfo) }
    }

}
