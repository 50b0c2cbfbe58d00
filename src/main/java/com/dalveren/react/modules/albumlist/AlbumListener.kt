package com.dalveren.react.modules.albumlist

import com.dalveren.react.modules.model.AlbumInfo

/** What the album list reports to its React view manager. */
interface AlbumListener {
    fun onScrollWillStart(offsetY: Int)

    fun onScrollToTop()

    fun onAlbumSelected(albumInfo: AlbumInfo)
}
