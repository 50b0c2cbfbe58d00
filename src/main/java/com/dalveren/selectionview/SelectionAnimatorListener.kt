/*
 * Sets the view's animationEnded flag to true when an animation finishes; start, cancel and repeat
 * do nothing, so a cancelled animation leaves the flag unchanged.
 */
package com.dalveren.selectionview

import android.animation.Animator

class SelectionAnimatorListener(
  private val view: SelectionView
) : Animator.AnimatorListener {

  override fun onAnimationStart(animator: Animator) = Unit

  override fun onAnimationEnd(animator: Animator) {
    view.animationEnded.set(true)
  }

  override fun onAnimationCancel(animator: Animator) = Unit

  override fun onAnimationRepeat(animator: Animator) = Unit
}
