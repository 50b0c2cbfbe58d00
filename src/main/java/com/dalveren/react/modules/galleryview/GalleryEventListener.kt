/*
 * Turns gallery callbacks into React Native events addressed to the gallery view's id, and each
 * callback does nothing when no dispatcher was supplied.
 */
package com.dalveren.react.modules.galleryview

import android.net.Uri
import com.facebook.react.uimanager.events.EventDispatcher

class GalleryEventListener(
    private val dispatcher: EventDispatcher?,
    private val view: GalleryView
) : GalleryListener {
    override fun onImageSelected(imageUri: Uri, position: Int) {
        dispatcher?.dispatchEvent(ImageSelectedEvent(view.id, imageUri, position))
    }

    override fun onScrolledToTop() {
        dispatcher?.dispatchEvent(ScrollToTopEvent(view.id))
    }

    /**
     * The offset passed here is sent under the scroll-will-start event.
     */
    override fun onScrollOffsetChanged(offsetY: Int) {
        dispatcher?.dispatchEvent(ScrollWillStartEvent(view.id, offsetY))
    }
}
