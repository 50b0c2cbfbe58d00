/*
 * Draws a thin vertical bar bitmap that the user drags sideways, and reports its position as a
 * fraction from 0 to 1. A touch down near the bar starts a drag, move events clamp the bar inside
 * the padded track and report progress, and up or cancel ends the drag, each step calling the
 * SeekBarListener. setProgress moves the bar from code without calling the listener. seekBarRect
 * is the one shared state used by drawing, hit testing and both ways of moving the bar.
 */
package com.dalveren.sz.mediasdk.voiceover

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.os.Build
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import com.dalveren.es.R
import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2

class SeekBarView(context: Context, attrs: AttributeSet?) : View(context, attrs) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var downMotionX = 0F
    var isDragSeeking = false
    private var listener: SeekBarListener? = null
    /**
     * Holds 2dp from dpFloatToPx for init's srcRect, then the convertDpToPx value for all later
     * layout math.
     */
    private var seekBarWidth: Int = FeatureToggle2.dpFloatToPx(context, 2.0f)
    private var seekBarBitmap: Bitmap =
            BitmapFactory.decodeResource(resources, R.drawable.media_sdk_frame_line)
    private var srcRect: Rect
    private val seekBarRect = RectF(0F, 0F, 0F, 0F)
    /**
     * Id of the pointer that drives the drag; 255 until the first down.
     */
    private var activePointerId = 255
    var playStateWhenDrag = true

    init {
        with(this) {
            isFocusable = true
            isFocusableInTouchMode = true
            // isForceDarkAllowed exists only from API level 29, so dark forcing is turned off only
            // there and above.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                this.isForceDarkAllowed = false
            }
        }
        val bw = seekBarBitmap.width
        val bh = seekBarBitmap.height

        val scaledWidth = FeatureToggle2.convertDpToPx(context, 2)
        val seekBarHeight = FeatureToggle2.convertDpToPx(context, 38)
        // Scales the drawable to 2dp wide by 38dp high.
        val matrix = Matrix().apply {
            postScale(scaledWidth * 1.0f / bw, seekBarHeight * 1.0f / bh)
        }
        seekBarBitmap = Bitmap.createBitmap(seekBarBitmap, 0, 0, bw, bh, matrix, true)
        // The source rect takes the width from before it is replaced below
        srcRect = Rect(0, 0, seekBarWidth, seekBarBitmap.height)
        seekBarWidth = scaledWidth
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvas ?: return
        // Draws the srcRect part of the scaled bitmap stretched into seekBarRect.
        canvas.drawBitmap(seekBarBitmap, srcRect, seekBarRect, paint)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        FeatureToggle2.logInfo(TAG_NAME, "onSizeChanged, w = $w, h = $h, oldW = $oldw, oldh = $oldh")
        // Puts the bar at the left edge at full height, ignoring left padding until a move or
        // setProgress repositions it.
        seekBarRect.set(0f, 0f, seekBarWidth.toFloat(), h.toFloat())
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        event ?: return super.onTouchEvent(event)
        // Multi-touch events get the default handling and never move the bar.
        if (event.pointerCount > 1) {
            return super.onTouchEvent(event)
        }

        // A disabled bar returns false so the touch is not consumed here.
        if (!isEnabled) {
            return false
        }

        when (event.action and MotionEvent.ACTION_MASK) {
            MotionEvent.ACTION_DOWN -> {
                activePointerId = event.getPointerId(event.pointerCount - 1)
                downMotionX = event.getX(event.findPointerIndex(activePointerId))
                isPressed = true
                // A down counts as a drag only within 32px of either bar edge; e.g. a bar at
                // 100..104 accepts x from 68 to 136.
                isDragSeeking = downMotionX <= seekBarRect.right + 32 &&
                        downMotionX >= seekBarRect.left - 32
                FeatureToggle2.logInfo(
                        TAG_NAME,
                        "touchDown, isDragSeeking = $isDragSeeking, downMotionX = $downMotionX," +
                                " seekBarDstRectF = $seekBarRect"
                )
                if (isDragSeeking) {
                    listener?.onDragStart()
                }
            }
            MotionEvent.ACTION_MOVE -> {
                isPressed = true
                if (isDragSeeking) {
                    val pointerIndex = event.findPointerIndex(activePointerId)
                    // A bad pointer index falls back to x = 0, which the clamp below moves to
                    // paddingLeft.
                    var x = try {
                        event.getX(pointerIndex)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        0F
                    }
                    // Keeps the whole bar inside the track: x runs from paddingLeft to width minus
                    // the right padding minus the bar width.
                    if (x < paddingLeft) {
                        x = paddingLeft.toFloat()
                    } else if (x > width - paddingRight - seekBarWidth) {
                        x = (width - paddingRight - seekBarWidth).toFloat()
                    }
                    seekBarRect.left = x
                    seekBarRect.right = seekBarRect.left + seekBarWidth
                    // e.g. width 500, padding 10 on each side and a 4px bar: x = 248 gives (248 -
                    // 10) / 476 = 0.5.
                    val progress = (x - paddingLeft) /
                            (width - paddingLeft - paddingRight - seekBarWidth)
                    listener?.onSeekProgress(progress)
                }
            }
            MotionEvent.ACTION_UP -> {
                isPressed = false
                if (isDragSeeking) {
                    FeatureToggle2.logInfo(TAG_NAME, "drag up")
                    isDragSeeking = false
                    listener?.onDragEnd()
                }
            }
            MotionEvent.ACTION_CANCEL -> {
                isPressed = false
                if (isDragSeeking) {
                    FeatureToggle2.logInfo(TAG_NAME, "drag cancel")
                    isDragSeeking = false
                    listener?.onDragEnd()
                }
            }
            MotionEvent.ACTION_POINTER_DOWN -> {
                val index = event.pointerCount - 1
                downMotionX = event.getX(index)
                activePointerId = event.getPointerId(index)
            }
            MotionEvent.ACTION_POINTER_UP -> {
                val index = (event.action and MotionEvent.ACTION_POINTER_INDEX_MASK) shr
                        MotionEvent.ACTION_POINTER_INDEX_SHIFT
                val pointerId = event.getPointerId(index)
                if (pointerId == activePointerId) {
                    downMotionX = event.getX(1)
                    activePointerId = event.getPointerId(1)
                }
            }
        }
        // Redraws after each handled event and returns true so later events of the gesture keep
        // arriving.
        invalidate()
        return true
    }

    fun setOnSeekBarChangeListener(changeListener: SeekBarListener) {
        listener = changeListener
    }

    fun setProgress(progress: Float) {
        val contentWidth = width - paddingLeft - paddingRight
        // Inverse of the move mapping; e.g. progress 0.5 with the same sizes puts the left edge at
        // 10 + 0.5 * 476 = 248. postInvalidate allows calls from threads other than the UI thread.
        seekBarRect.left = paddingLeft + progress * (contentWidth - seekBarWidth)
        seekBarRect.right = seekBarRect.left + seekBarWidth
        postInvalidate()
    }

    interface SeekBarListener {
        fun onSeekProgress(progress: Float)
        fun onDragStart()
        fun onDragEnd()
    }

    companion object {
        private val TAG_NAME = SeekBarView::class.java.name
    }
}
