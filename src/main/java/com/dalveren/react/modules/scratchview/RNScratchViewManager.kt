package com.dalveren.react.modules.scratchview

import com.facebook.react.common.MapBuilder
import com.facebook.react.uimanager.SimpleViewManager
import com.facebook.react.uimanager.ThemedReactContext
import com.facebook.react.uimanager.annotations.ReactProp

/**
 * The React view "RNScratchView": props placeholderColor, threshold (percent), brushSize; events
 * onTouchStateChanged, onScratchProgressChanged, onScratchDone.
 */
class RNScratchViewManager : SimpleViewManager<RNScratchView>() {

    override fun getName(): String = "RNScratchView"

    override fun createViewInstance(context: ThemedReactContext): RNScratchView = RNScratchView(context)

    @ReactProp(name = "placeholderColor", customType = "Color")
    fun setPlaceholderColor(view: RNScratchView, color: Int?) {
        if (color != null) view.placeholderColor = color
    }

    @ReactProp(name = "threshold", defaultFloat = 50f)
    fun setThreshold(view: RNScratchView, threshold: Float) {
        view.threshold = threshold
    }

    @ReactProp(name = "brushSize", defaultFloat = 40f)
    fun setBrushSize(view: RNScratchView, size: Float) {
        view.brushSize = size
    }

    override fun getExportedCustomDirectEventTypeConstants(): MutableMap<String, Any> =
        MapBuilder.of(
            RNScratchView.EVENT_TOUCH_STATE, MapBuilder.of("registrationName", RNScratchView.EVENT_TOUCH_STATE),
            RNScratchView.EVENT_PROGRESS, MapBuilder.of("registrationName", RNScratchView.EVENT_PROGRESS),
            RNScratchView.EVENT_DONE, MapBuilder.of("registrationName", RNScratchView.EVENT_DONE)
        )
}
