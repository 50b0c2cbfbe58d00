/*
 * A mutable holder for browser flags, two ids and two display states. The image state and the
 * thumbnail state both start at EmptyState.
 */
package com.dalveren.app.ui.chat2.mediabrowser.data

class MediaBrowserState(
    var senderId :Boolean = false,
    var messageId :Int = 10,
    var conversationType :Int = 10,
    var isSent :Boolean = true,
    var isFlagged :Boolean = true,
    var senderFlag :Boolean? = null,
    var imageState : DisplayState = DisplayState.EmptyState,
    var thumbnailState : DisplayState = DisplayState.EmptyState
) {

    /**
     * Toggled carries a boolean flag. Loading and Empty are shared singletons, so they compare by
     * identity.
     */
    sealed class DisplayState {
        class ToggledState(val flag: Boolean) : DisplayState()

        object LoadingState : DisplayState()
        object EmptyState : DisplayState()
    }

}
