/*
 * Image view that still reports presses while it is disabled. On a touch-down while disabled, it
 * calls onDisableClickListener, then lets normal touch handling run and decide the return value.
 */
package com.dalveren.sz.mediasdk.voiceover.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.appcompat.widget.AppCompatImageView

class TrackableImageView constructor(
  context: Context, attrs: AttributeSet?
) : AppCompatImageView(context, attrs, 0) {

  var onDisableClickListener: View.OnClickListener? = null

  override fun onTouchEvent(event: MotionEvent?): Boolean {
    if (!isEnabled && event?.action == MotionEvent.ACTION_DOWN) {
      onDisableClickListener?.onClick(this)
    }
    return super.onTouchEvent(event)
  }
}
