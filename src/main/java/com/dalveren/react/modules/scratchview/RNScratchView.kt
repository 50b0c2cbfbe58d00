package com.dalveren.react.modules.scratchview

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.view.MotionEvent
import android.view.View
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.ReactContext
import com.facebook.react.bridge.WritableMap
import com.facebook.react.uimanager.events.RCTEventEmitter

/**
 * A scratch card layer: it covers what lies under it with a solid colour that the user's finger
 * wipes away. It reports the touch state, the share scratched (0-100) and, once that passes the
 * threshold, clears itself and reports done.
 */
@SuppressLint("ViewConstructor")
class RNScratchView(private val reactContext: ReactContext) : View(reactContext) {

    var placeholderColor: Int = Color.LTGRAY
        set(value) {
            field = value
            resetLayer()
        }
    var threshold: Float = 50f
    var brushSize: Float = 40f
        set(value) {
            field = value
            eraser.strokeWidth = value
        }

    private var layer: Bitmap? = null
    private var layerCanvas: Canvas? = null
    private val path = Path()
    private var done = false
    private val eraser = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
        style = Paint.Style.STROKE
        strokeCap = Paint.Cap.ROUND
        strokeJoin = Paint.Join.ROUND
        strokeWidth = 40f
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        resetLayer()
    }

    /** Covers the whole view again. */
    fun resetLayer() {
        done = false
        if (width <= 0 || height <= 0) return
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        bitmap.eraseColor(placeholderColor)
        layer = bitmap
        layerCanvas = Canvas(bitmap)
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        layer?.let { canvas.drawBitmap(it, 0f, 0f, null) }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (done || layerCanvas == null) return false
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                path.reset()
                path.moveTo(event.x, event.y)
                emit(EVENT_TOUCH_STATE, Arguments.createMap().apply { putBoolean("touchState", true) })
            }
            MotionEvent.ACTION_MOVE -> {
                path.lineTo(event.x, event.y)
                layerCanvas?.drawPath(path, eraser)
                invalidate()
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                layerCanvas?.drawPath(path, eraser)
                path.reset()
                emit(EVENT_TOUCH_STATE, Arguments.createMap().apply { putBoolean("touchState", false) })
                reportProgress()
            }
        }
        return true
    }

    /** The scratched share, sampled on a 20 x 20 grid of the layer. */
    private fun reportProgress() {
        val bitmap = layer ?: return
        var cleared = 0
        val steps = 20
        for (i in 0 until steps) {
            for (j in 0 until steps) {
                val x = (bitmap.width - 1) * i / (steps - 1)
                val y = (bitmap.height - 1) * j / (steps - 1)
                if (Color.alpha(bitmap.getPixel(x, y)) == 0) cleared++
            }
        }
        val progress = cleared * 100f / (steps * steps)
        emit(EVENT_PROGRESS, Arguments.createMap().apply { putDouble("progressValue", progress.toDouble()) })
        if (progress >= threshold) {
            done = true
            bitmap.eraseColor(Color.TRANSPARENT)
            invalidate()
            emit(EVENT_DONE, Arguments.createMap().apply { putBoolean("isScratchDone", true) })
        }
    }

    private fun emit(name: String, data: WritableMap) {
        reactContext.getJSModule(RCTEventEmitter::class.java).receiveEvent(id, name, data)
    }

    companion object {
        const val EVENT_TOUCH_STATE = "onTouchStateChanged"
        const val EVENT_PROGRESS = "onScratchProgressChanged"
        const val EVENT_DONE = "onScratchDone"
    }
}
