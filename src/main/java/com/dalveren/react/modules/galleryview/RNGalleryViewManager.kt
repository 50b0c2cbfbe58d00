/*
 * Exposes GalleryView to React Native under the name RNGalleryView. The albumId prop fills the
 * adapter with that album's images from the media store repository. The exported constants
 * register the three direct events. addEventEmitters attaches a listener that dispatches those
 * events through the UI manager's event dispatcher.
 */
package com.dalveren.react.modules.galleryview

import com.facebook.react.common.MapBuilder
import com.facebook.react.uimanager.ThemedReactContext
import com.facebook.react.uimanager.UIManagerModule
import com.facebook.react.uimanager.ViewGroupManager
import com.facebook.react.uimanager.annotations.ReactProp
import com.dalveren.react.modules.mediastore.repository.MediaStoreRepository

class RNGalleryViewManager : ViewGroupManager<GalleryView>() {

    override fun getName() = "RNGalleryView"

    override fun createViewInstance(reactContext: ThemedReactContext): GalleryView {
        return GalleryView(reactContext)
    }

    @ReactProp(name = "albumId")
    fun setPlaceHolder(galleryView: GalleryView?, albumId: String? = "all") {
        galleryView?.let {
            val adapter = it.adapter
            val context = it.context
            val albums = MediaStoreRepository.getInstance(context).albums
            val thumbnails = albums.find { album -> album.id == (albumId ?: "all") }?.images.orEmpty()
            // submitList diffs the new list against the current one with the image callback before
            // showing it.
            adapter.submitList(thumbnails)
        }
    }

    override fun getExportedCustomDirectEventTypeConstants(): Map<String, Any> {
        // Each event name is registered with itself as its registrationName, so the JS prop names
        // match the names the event classes dispatch under.
        return MapBuilder.builder<String, Any>()
            .put(EVENT_IMAGE_SELECTED, MapBuilder.of("registrationName", EVENT_IMAGE_SELECTED))
            .put(EVENT_SCROLL_TO_TOP, MapBuilder.of("registrationName", EVENT_SCROLL_TO_TOP))
            .put(
                EVENT_SCROLL_WILL_START,
                MapBuilder.of("registrationName", EVENT_SCROLL_WILL_START)
            )
            .build()
    }

    override fun addEventEmitters(reactContext: ThemedReactContext, view: GalleryView) {
        super.addEventEmitters(reactContext, view)
        // If the UI manager module is not found, the dispatcher is null and the listener drops
        // every event.
        val eventDispatcher = reactContext.getNativeModule(UIManagerModule::class.java)
            ?.eventDispatcher
        view.listener = GalleryEventListener(eventDispatcher, view)
    }

    companion object {
        const val REACT_CLASS = "RNGalleryView"
        const val EVENT_IMAGE_SELECTED = "onImageSelected"
        const val EVENT_SCROLL_TO_TOP = "onScrollToTop"
        const val EVENT_SCROLL_WILL_START = "onScrollWillStart"
    }
}
