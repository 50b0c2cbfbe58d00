package com.dalveren.react.modules.videoview

import com.facebook.react.common.MapBuilder
import com.facebook.react.uimanager.SimpleViewManager
import com.facebook.react.uimanager.ThemedReactContext
import com.facebook.react.uimanager.annotations.ReactProp

/** The React view "VideoView": props src, paused, muted, repeat; events onLoad, onEnd, onError. */
class VideoViewManager : SimpleViewManager<ReactVideoView>() {

    override fun getName(): String = "VideoView"

    override fun createViewInstance(context: ThemedReactContext): ReactVideoView = ReactVideoView(context)

    @ReactProp(name = "src")
    fun setSource(view: ReactVideoView, src: String?) {
        view.setSource(src)
    }

    @ReactProp(name = "paused", defaultBoolean = false)
    fun setPaused(view: ReactVideoView, paused: Boolean) {
        view.setPaused(paused)
    }

    @ReactProp(name = "muted", defaultBoolean = false)
    fun setMuted(view: ReactVideoView, muted: Boolean) {
        view.setMuted(muted)
    }

    @ReactProp(name = "repeat", defaultBoolean = false)
    fun setRepeat(view: ReactVideoView, repeat: Boolean) {
        view.setRepeat(repeat)
    }

    override fun onDropViewInstance(view: ReactVideoView) {
        view.stopPlayback()
        super.onDropViewInstance(view)
    }

    override fun getExportedCustomDirectEventTypeConstants(): MutableMap<String, Any> =
        MapBuilder.of(
            ReactVideoView.EVENT_LOAD, MapBuilder.of("registrationName", ReactVideoView.EVENT_LOAD),
            ReactVideoView.EVENT_END, MapBuilder.of("registrationName", ReactVideoView.EVENT_END),
            ReactVideoView.EVENT_ERROR, MapBuilder.of("registrationName", ReactVideoView.EVENT_ERROR)
        )
}
