package com.dalveren.app.react.view.grayscale

import android.content.Context
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.Paint
import android.view.View
import com.facebook.react.uimanager.ThemedReactContext
import com.facebook.react.uimanager.ViewGroupManager
import com.facebook.react.uimanager.annotations.ReactProp
import com.facebook.react.views.view.ReactViewGroup

/** The React view "RNGrayScaleView": draws its children in gray while prop enabled is true. */
class RNGrayScaleViewManager : ViewGroupManager<RNGrayScaleViewManager.GrayScaleView>() {

    class GrayScaleView(context: Context) : ReactViewGroup(context) {
        fun setGray(gray: Boolean) {
            if (!gray) {
                setLayerType(View.LAYER_TYPE_NONE, null)
                return
            }
            val matrix = ColorMatrix()
            matrix.setSaturation(0f)
            val paint = Paint()
            paint.colorFilter = ColorMatrixColorFilter(matrix)
            setLayerType(View.LAYER_TYPE_HARDWARE, paint)
        }
    }

    override fun getName(): String = "RNGrayScaleView"

    override fun createViewInstance(context: ThemedReactContext): GrayScaleView = GrayScaleView(context)

    @ReactProp(name = "enabled", defaultBoolean = true)
    fun setEnabled(view: GrayScaleView, enabled: Boolean) {
        view.setGray(enabled)
    }
}
