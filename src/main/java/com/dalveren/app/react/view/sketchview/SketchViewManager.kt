package com.dalveren.app.react.view.sketchview

import com.facebook.react.bridge.ReadableArray
import com.facebook.react.common.MapBuilder
import com.facebook.react.uimanager.SimpleViewManager
import com.facebook.react.uimanager.ThemedReactContext
import com.facebook.react.uimanager.annotations.ReactProp
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * The React view "SketchView": commands "clear" and "save"; events onImageAvailable (first stroke)
 * and onSketchSaved (the saved picture).
 */
class SketchViewManager : SimpleViewManager<SketchView>() {

    override fun getName(): String = "SketchView"

    override fun createViewInstance(context: ThemedReactContext): SketchView = SketchView(context)

    @ReactProp(name = "strokeColor", customType = "Color")
    fun setStrokeColor(view: SketchView, color: Int) {
        view.paint.color = color
    }

    override fun receiveCommand(view: SketchView, commandId: String, args: ReadableArray?) {
        when (commandId) {
            "clear" -> view.clear()
            "save" -> Single.fromCallable { view.save() }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(SketchResultConsumer<Any>(view), SketchErrorConsumer<Any>(view))
        }
    }

    override fun getExportedCustomDirectEventTypeConstants(): MutableMap<String, Any> =
        MapBuilder.of(
            "onImageAvailable", MapBuilder.of("registrationName", "onImageAvailable"),
            "onSketchSaved", MapBuilder.of("registrationName", "onSketchSaved")
        )
}
