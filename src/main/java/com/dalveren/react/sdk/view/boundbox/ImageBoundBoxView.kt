package com.dalveren.react.sdk.view.boundbox

import android.annotation.SuppressLint
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.view.MotionEvent
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomViewTarget
import com.bumptech.glide.request.transition.Transition
import com.dalveren.react.sdk.view.boundbox.event.ChangedEvent
import com.dalveren.react.sdk.view.boundbox.event.ErrorEvent
import com.dalveren.react.sdk.view.protocol.Box
import com.dalveren.react.sdk.view.protocol.ImageBoundBoxViewConfig
import com.facebook.react.bridge.ReactContext
import com.facebook.react.uimanager.UIManagerHelper

/**
 * Shows an image with boxes drawn over it (in the image's own pixels, scaled with it). Touching
 * a box selects it (change type 0); dragging moves it inside the image (change type 1 when let
 * go). A failed image load reports error 1.
 */
@SuppressLint("ViewConstructor")
class ImageBoundBoxView(private val reactContext: ReactContext) : AppCompatImageView(reactContext) {

    private var config: ImageBoundBoxViewConfig? = null
    private val boxes = ArrayList<Box>()
    private var selected = -1
    private var lastX = 0f
    private var lastY = 0f
    private var moved = false
    private val boxPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = 4f
        color = Color.WHITE
    }
    private val selectedPaint = Paint(boxPaint).apply { color = Color.rgb(238, 77, 45) }

    init {
        scaleType = ImageView.ScaleType.FIT_CENTER
    }

    fun setConfig(config: ImageBoundBoxViewConfig?) {
        this.config = config
        boxes.clear()
        config?.boxes?.let { boxes.addAll(it) }
        selected = -1
        val uri = config?.uri
        if (uri.isNullOrEmpty()) {
            setImageDrawable(null)
            dispatch(ErrorEvent(id, ERROR_LOAD))
        } else {
            Glide.with(this).load(uri).into(object : CustomViewTarget<ImageBoundBoxView, Drawable>(this) {
                override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                    setImageDrawable(resource)
                }

                override fun onLoadFailed(errorDrawable: Drawable?) {
                    setImageDrawable(null)
                    dispatch(ErrorEvent(id, ERROR_LOAD))
                }

                override fun onResourceCleared(placeholder: Drawable?) {
                    setImageDrawable(placeholder)
                }
            })
        }
        invalidate()
    }

    /** Scale and offset from image pixels to view pixels, as FIT_CENTER draws the image. */
    private fun imageToView(): FloatArray? {
        val c = config ?: return null
        if (c.width <= 0 || c.height <= 0 || width == 0 || height == 0) return null
        val scale = minOf(width.toFloat() / c.width, height.toFloat() / c.height)
        return floatArrayOf(scale, (width - c.width * scale) / 2f, (height - c.height * scale) / 2f)
    }

    private fun rectOf(box: Box, map: FloatArray) = RectF(
        map[1] + box.left * map[0], map[2] + box.top * map[0],
        map[1] + (box.left + box.width) * map[0], map[2] + (box.top + box.height) * map[0]
    )

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val map = imageToView() ?: return
        boxes.forEachIndexed { index, box ->
            canvas.drawRect(rectOf(box, map), if (index == selected) selectedPaint else boxPaint)
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        val map = imageToView() ?: return super.onTouchEvent(event)
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                val hit = boxes.indexOfLast { rectOf(it, map).contains(event.x, event.y) }
                if (hit < 0) return false
                selected = hit
                lastX = event.x
                lastY = event.y
                moved = false
                dispatch(ChangedEvent(id, boxes[hit], CHANGE_SELECT))
                invalidate()
                return true
            }
            MotionEvent.ACTION_MOVE -> {
                if (selected < 0) return false
                val c = config ?: return false
                val box = boxes[selected]
                val dx = ((event.x - lastX) / map[0]).toInt()
                val dy = ((event.y - lastY) / map[0]).toInt()
                if (dx != 0 || dy != 0) {
                    val left = (box.left + dx).coerceIn(0, (c.width - box.width).coerceAtLeast(0))
                    val top = (box.top + dy).coerceIn(0, (c.height - box.height).coerceAtLeast(0))
                    boxes[selected] = box.copy(left = left, top = top)
                    lastX = event.x
                    lastY = event.y
                    moved = true
                    invalidate()
                }
                return true
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                if (selected >= 0 && moved) {
                    dispatch(ChangedEvent(id, boxes[selected], CHANGE_MOVE))
                }
                moved = false
                return selected >= 0
            }
        }
        return super.onTouchEvent(event)
    }

    private fun dispatch(event: com.facebook.react.uimanager.events.Event<*>) {
        UIManagerHelper.getEventDispatcherForReactTag(reactContext, id)?.dispatchEvent(event)
    }

    companion object {
        const val CHANGE_SELECT = 0
        const val CHANGE_MOVE = 1
        const val ERROR_LOAD = 1
    }
}
