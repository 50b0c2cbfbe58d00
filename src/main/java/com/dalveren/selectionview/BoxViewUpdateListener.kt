/*
 * Copies each animation frame's integer value into the box's width, then invalidates the view so
 * it redraws.
 */
package com.dalveren.selectionview

import android.animation.ValueAnimator

class BoxViewUpdateListener(
  private val view: SelectionView,
  position: Long,
  private val box: Box2
) : ValueAnimator.AnimatorUpdateListener {

  override fun onAnimationUpdate(animation: ValueAnimator) {
    box.width = animation.animatedValue as Int
    view.invalidate()
  }
}
