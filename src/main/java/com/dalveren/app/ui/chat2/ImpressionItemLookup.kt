/*
 * Maps a list position to the chat adapter's impression item and returns null for negative or
 * out-of-range positions; a non-Number argument throws.
 */
package com.dalveren.app.ui.chat2

import com.dalveren.app.tracking.impression.ImpressionItem

class ImpressionItemLookup(
    val view: BaseChatView
) : (Any?) -> Any? {

    override fun invoke(obj: Any?): Any? {
        val position = (obj as Number).toInt()
        return if (position >= 0) {
            val adapter = view.mAdapter
            if (position < adapter.items.size) {
                view.mAdapter.getItem(position) as ImpressionItem
            } else null
        } else null
    }
}
