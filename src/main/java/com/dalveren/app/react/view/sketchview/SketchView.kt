package com.dalveren.app.react.view.sketchview

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.view.MotionEvent
import android.view.View
import com.facebook.react.uimanager.ThemedReactContext
import com.facebook.react.uimanager.UIManagerHelper
import com.facebook.react.uimanager.events.EventDispatcher
import java.io.File
import java.io.FileOutputStream

/** A canvas the user draws on with a finger; the strokes can be cleared or saved as a PNG. */
class SketchView(context: ThemedReactContext) : View(context) {

    @JvmField
    val eventDispatcher: EventDispatcher = UIManagerHelper.getEventDispatcher(context, 1)!!

    private val paths = ArrayList<Path>()
    val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeCap = Paint.Cap.ROUND
        strokeJoin = Paint.Join.ROUND
        strokeWidth = 8f
        color = Color.BLACK
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> paths.add(Path().apply { moveTo(event.x, event.y) })
            MotionEvent.ACTION_MOVE -> paths.lastOrNull()?.lineTo(event.x, event.y)
            MotionEvent.ACTION_UP -> if (paths.size == 1) eventDispatcher.dispatchEvent(ImageAvailableEvent(id))
        }
        invalidate()
        return true
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        for (path in paths) {
            canvas.drawPath(path, paint)
        }
    }

    fun clear() {
        paths.clear()
        invalidate()
    }

    /** Draws the strokes on white into a PNG in the cache folder. */
    fun save(): SketchResult {
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        canvas.drawColor(Color.WHITE)
        for (path in paths) {
            canvas.drawPath(path, paint)
        }
        val file = File(context.cacheDir, "sketch_" + System.currentTimeMillis() + ".png")
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return SketchResult(file.absolutePath, bitmap.width, bitmap.height)
    }
}
