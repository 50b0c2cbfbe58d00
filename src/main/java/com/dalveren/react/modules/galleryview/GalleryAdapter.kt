/*
 * Binds a list of ImageInfo items to thumbnail cells, diffing each new list with the image
 * callback so only changed cells are rebound. Each bound cell gets a click listener that carries
 * its item and position to the constructor's callback. Each cell's image is loaded through the
 * holder's Glide manager, with a gray placeholder.
 */
package com.dalveren.react.modules.galleryview

import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.ListAdapter
import com.dalveren.es.R
import com.dalveren.react.modules.diffutils.DiffCallbacks
import com.dalveren.react.modules.model.ImageInfo

class GalleryAdapter(
    private val imageClickListener: (Uri, Int) -> Unit
) : ListAdapter<ImageInfo, ThumbnailViewHolder>(DiffCallbacks.imageInfoCallback) {

    override fun onBindViewHolder(holder: ThumbnailViewHolder, pos: Int) {
        val imageInfo = getItem(pos)
        // A new listener is set on every bind because holders are recycled, and it captures the
        // position at bind time rather than reading it when the click happens.
        holder.binding.imageview.setOnClickListener(
            ThumbnailClickListener(
                imageClickListener,
                imageInfo,
                pos
            )
        )
        // Loading into the recycled image view replaces any earlier request for that view, and the
        // same gray color is shown while loading and when loading fails.
        holder.glideManager
            .load(imageInfo)
            .placeholder(
                ColorDrawable(
                    ContextCompat.getColor(holder.binding.imageview.context, R.color.placeholder_gray)
                )
            )
            .error(
                ColorDrawable(
                    ContextCompat.getColor(holder.binding.imageview.context, R.color.placeholder_gray)
                )
            )
            .into(holder.binding.imageview)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ThumbnailViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        // attachToRoot is false because RecyclerView attaches the item view itself.
        val view = layoutInflater.inflate(R.layout.item_media_thumbnail, parent, false)
        return ThumbnailViewHolder(view)
    }
}
