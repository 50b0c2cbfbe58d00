package com.dalveren.selectionview

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import com.dalveren.selectionview.listener.SelectionMode
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Draws the controller's boxes over an image and lets the user pick one (tap) or move it (drag);
 * a picked box grows from zero size to its own with a short animation.
 */
class SelectionView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null
) : View(context, attrs), SelectionObserver {

  val animationEnded = AtomicBoolean(true)
  var controller: SelectionController = DefaultSelectionController().also { it.setObserver(this) }
    set(value) {
      field = value
      value.setObserver(this)
      invalidate()
    }

  private val boxPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
    style = Paint.Style.STROKE
    strokeWidth = 2f * resources.displayMetrics.density
    color = Color.WHITE
  }
  private val selectedPaint = Paint(boxPaint).apply { color = Color.parseColor("#EE4D2D") }
  private var shown: Box2? = null
  private var lastX = 0f
  private var lastY = 0f

  override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
    super.onSizeChanged(w, h, oldw, oldh)
    controller.setBounds(w, h, top, left)
  }

  override fun onDraw(canvas: Canvas) {
    super.onDraw(canvas)
    val selectedId = controller.selectedBox.boxId
    for (box in controller.boxes) {
      if (box.boxId == selectedId) continue
      canvas.drawRect(box.left.toFloat(), box.top.toFloat(), (box.left + box.width).toFloat(), (box.top + box.height).toFloat(), boxPaint)
    }
    val current = shown ?: controller.boxes.firstOrNull { it.boxId == selectedId } ?: return
    canvas.drawRect(current.left.toFloat(), current.top.toFloat(), (current.left + current.width).toFloat(), (current.top + current.height).toFloat(), selectedPaint)
  }

  /** Selects the box with this id and animates it in. */
  fun select(boxId: Int) {
    controller.setMode(boxId)
    val target = controller.boxes.firstOrNull { it.boxId == controller.selectedBox.boxId } ?: return
    val animated = Box2(target.boxId, target.top, target.left, 0, 0)
    shown = animated
    animationEnded.set(false)
    ValueAnimator.ofInt(0, target.width).apply {
      addUpdateListener(BoxViewUpdateListener(this@SelectionView, duration, animated))
      addListener(SelectionAnimatorListener(this@SelectionView))
      start()
    }
    ValueAnimator.ofInt(0, target.height).apply {
      addUpdateListener(BoxEdgeUpdateListener(this@SelectionView, duration, animated))
      start()
    }
    controller.addBox(target, SelectionMode.SWITCH)
  }

  override fun onTouchEvent(event: MotionEvent): Boolean {
    if (!animationEnded.get()) return true
    when (event.actionMasked) {
      MotionEvent.ACTION_DOWN -> {
        lastX = event.x
        lastY = event.y
        val hit = controller.boxes.firstOrNull {
          event.x >= it.left && event.x <= it.left + it.width && event.y >= it.top && event.y <= it.top + it.height
        }
        if (hit != null && hit.boxId != controller.selectedBox.boxId) {
          select(hit.boxId)
        }
        return true
      }
      MotionEvent.ACTION_MOVE -> {
        val current = shown ?: controller.boxes.firstOrNull { it.boxId == controller.selectedBox.boxId } ?: return true
        current.left += (event.x - lastX).toInt()
        current.top += (event.y - lastY).toInt()
        lastX = event.x
        lastY = event.y
        shown = current
        invalidate()
        return true
      }
      MotionEvent.ACTION_UP -> {
        shown?.let { controller.addBox(it, SelectionMode.MOVE) }
        return true
      }
    }
    return super.onTouchEvent(event)
  }
}
