package com.dalveren.react.sdk.view.boundbox

import com.dalveren.react.sdk.view.protocol.ImageBoundBoxViewConfig
import com.facebook.react.common.MapBuilder
import com.facebook.react.uimanager.SimpleViewManager
import com.facebook.react.uimanager.ThemedReactContext
import com.facebook.react.uimanager.annotations.ReactProp
import com.google.gson.Gson

/** The React view "ImageBoundBoxView": prop config (JSON of ImageBoundBoxViewConfig); events onChanged, onError. */
class ImageBoundBoxViewManager : SimpleViewManager<ImageBoundBoxView>() {

    private val gson = Gson()

    override fun getName(): String = "ImageBoundBoxView"

    override fun createViewInstance(context: ThemedReactContext): ImageBoundBoxView = ImageBoundBoxView(context)

    /** A config that is not valid JSON clears the view. */
    @ReactProp(name = "config")
    fun setConfig(view: ImageBoundBoxView, config: String?) {
        view.setConfig(
            config?.let { runCatching { gson.fromJson(it, ImageBoundBoxViewConfig::class.java) }.getOrNull() }
        )
    }

    override fun getExportedCustomDirectEventTypeConstants(): MutableMap<String, Any> =
        MapBuilder.of(
            "onChanged", MapBuilder.of("registrationName", "onChanged"),
            "onError", MapBuilder.of("registrationName", "onError")
        )
}
