/*
 * Marks a "more" slot in the media browser, carrying whether further items exist and which display
 * state to show. Its equality adds these two fields to the shared entry comparison.
 */
package com.dalveren.app.ui.chat2.mediabrowser.viewmodel

import com.dalveren.app.ui.chat2.mediabrowser.data.MediaBrowserState

class ChatMediaMoreData : ChatMediaData() {
    var hasMore: Boolean = false
    /**
     * The default is the empty display state until a caller sets a specific one.
     */
    var moreType: MediaBrowserState.DisplayState = MediaBrowserState.DisplayState.EmptyState

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        if (!super.equals(other)) return false

        other as ChatMediaMoreData

        if (hasMore != other.hasMore) return false
        if (moreType != other.moreType) return false

        return true
    }

    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + hasMore.hashCode()
        result = 31 * result + moreType.hashCode()
        return result
    }
}
