/*
 * Supplies DiffUtil item callbacks for album and image lists: two items count as the same entry
 * when their ids match. Entries with the same id count as unchanged only when the objects are
 * equal by ==, so a list adapter can animate moves and rebind only entries whose content changed.
 */
package com.dalveren.react.modules.diffutils

import androidx.recyclerview.widget.DiffUtil
import com.dalveren.react.modules.model.AlbumInfo
import com.dalveren.react.modules.model.ImageInfo

object DiffCallbacks {

    val mediaItemCallback = object : DiffUtil.ItemCallback<AlbumInfo>() {
        override fun areItemsTheSame(oldItem: AlbumInfo, newItem: AlbumInfo) =
            oldItem.id == newItem.id

        override fun areContentsTheSame(
            oldItem: AlbumInfo,
            newItem: AlbumInfo
        ) = oldItem == newItem
    }

    val imageInfoCallback = object : DiffUtil.ItemCallback<ImageInfo>() {
        override fun areItemsTheSame(oldItem: ImageInfo, newItem: ImageInfo) =
            oldItem.id == newItem.id

        override fun areContentsTheSame(
            oldItem: ImageInfo,
            newItem: ImageInfo
        ) = oldItem == newItem
    }
}
