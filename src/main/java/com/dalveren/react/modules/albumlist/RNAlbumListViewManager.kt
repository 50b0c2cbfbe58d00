/*
 * Exposes AlbumListView to React Native as RNAlbumListView and declares three direct events. Each
 * new view is wired to an AlbumListListener that turns its callbacks into those events. React
 * Native creates the view through createViewInstance and then calls addEventEmitters, which is
 * where the listener is attached.
 */
package com.dalveren.react.modules.albumlist

import com.facebook.react.common.MapBuilder
import com.facebook.react.uimanager.ThemedReactContext
import com.facebook.react.uimanager.UIManagerModule
import com.facebook.react.uimanager.ViewGroupManager
import com.facebook.react.uimanager.events.EventDispatcher
import com.dalveren.react.modules.model.AlbumInfo

class RNAlbumListViewManager : ViewGroupManager<AlbumListView>() {

    override fun getName(): String = REACT_CLASS

    /**
     * Each registrationName equals its event name, so the JavaScript prop names match the strings
     * the event classes return from getEventName.
     */
    override fun getExportedCustomDirectEventTypeConstants(): MutableMap<String, Any> {
        return MapBuilder.builder<String, Any>()
            .put(EVENT_ALBUM_SELECTED, MapBuilder.of("registrationName", EVENT_ALBUM_SELECTED))
            .put(EVENT_SCROLL_TO_TOP, MapBuilder.of("registrationName", EVENT_SCROLL_TO_TOP))
            .put(EVENT_SCROLL_WILL_START, MapBuilder.of("registrationName", EVENT_SCROLL_WILL_START))
            .build()
    }

    override fun addEventEmitters(reactContext: ThemedReactContext, view: AlbumListView) {
        super.addEventEmitters(reactContext, view)
        val uiManagerModule = reactContext.getNativeModule(UIManagerModule::class.java)
        // If UIManagerModule is unavailable, the dispatcher is null and the listener then drops
        // every event without error.
        val eventDispatcher: EventDispatcher? = uiManagerModule?.eventDispatcher
        view.listener = AlbumListListener(eventDispatcher, view)
    }

    override fun createViewInstance(reactContext: ThemedReactContext) =
        AlbumListView(reactContext)

    class AlbumListListener(private val dispatcher: EventDispatcher?, private val view: AlbumListView) : AlbumListener {
        override fun onScrollWillStart(offsetY: Int) {
            // view.id is read at dispatch time, so the event carries whatever id React Native has
            // assigned to the view by then.
            dispatcher?.dispatchEvent(ScrollWillStartEvent(view.id, offsetY))
        }

        override fun onScrollToTop() {
            dispatcher?.dispatchEvent(ScrollToTopEvent(view.id))
        }

        override fun onAlbumSelected(albumInfo: AlbumInfo) {
            dispatcher?.dispatchEvent(AlbumSelectedEvent(view.id, albumInfo))
        }
    }

    companion object {
        const val REACT_CLASS = "RNAlbumListView"
        const val EVENT_ALBUM_SELECTED = "onAlbumSelected"
        const val EVENT_SCROLL_TO_TOP = "onScrollToTop"
        const val EVENT_SCROLL_WILL_START = "onScrollWillStart"
    }
}
