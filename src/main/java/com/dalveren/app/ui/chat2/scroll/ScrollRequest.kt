/*
 * Describes how a chat list should scroll: either NoScroll, or ScrollToPosition with a target
 * position, an animation flag, an approach style and an alignment.
 */
package com.dalveren.app.ui.chat2.scroll

sealed class ScrollRequest(val animate: Boolean) {

    object NoScroll : ScrollRequest(animate = false)

    enum class ScrollStyle {
        FROM_FIRST, FROM_LAST, NONE
    }

    class ScrollToPosition(
        val position: Long,
        animate: Boolean,
        val scrollStyle: ScrollStyle,
        val alignment: ScrollAlignment
    ) : ScrollRequest(animate)

    enum class ScrollAlignment {
        Top, Center
    }

}
