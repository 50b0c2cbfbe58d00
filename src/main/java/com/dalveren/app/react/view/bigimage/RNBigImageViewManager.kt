package com.dalveren.app.react.view.bigimage

import android.content.Context
import android.graphics.Matrix
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import androidx.appcompat.widget.AppCompatImageView
import com.bumptech.glide.Glide
import com.facebook.react.uimanager.SimpleViewManager
import com.facebook.react.uimanager.ThemedReactContext
import com.facebook.react.uimanager.annotations.ReactProp

/** The React view "RNBigImageView": a large picture from prop src that the user can pinch to zoom. */
open class RNBigImageViewManager : SimpleViewManager<RNBigImageViewManager.BigImageView>() {

    class BigImageView(context: Context) : AppCompatImageView(context) {
        private var scale = 1f
        private val detector = ScaleGestureDetector(context, object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
            override fun onScale(d: ScaleGestureDetector): Boolean {
                scale = (scale * d.scaleFactor).coerceIn(1f, 4f)
                val m = Matrix()
                m.setScale(scale, scale, d.focusX, d.focusY)
                imageMatrix = m
                return true
            }
        })

        init {
            scaleType = ScaleType.MATRIX
        }

        override fun onTouchEvent(event: MotionEvent): Boolean {
            detector.onTouchEvent(event)
            return true
        }
    }

    override fun getName(): String = "RNBigImageView"

    override fun createViewInstance(context: ThemedReactContext): BigImageView = BigImageView(context)

    @ReactProp(name = "src")
    fun setSrc(view: BigImageView, src: String?) {
        Glide.with(view).load(src).into(view)
    }
}
