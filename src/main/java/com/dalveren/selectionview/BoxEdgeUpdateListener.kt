/*
 * Copies each animation frame's integer value into the box's height, then invalidates the view so
 * it redraws.
 */
package com.dalveren.selectionview

import android.animation.ValueAnimator

class BoxEdgeUpdateListener(
  private val view: SelectionView,
  position: Long,
  private val box: Box2
) : ValueAnimator.AnimatorUpdateListener {

  override fun onAnimationUpdate(animation: ValueAnimator) {
    box.height = animation.animatedValue as Int
    view.invalidate()
  }
}
