/*
 * Posted task that stores one thumbnail bitmap at a position in the frame view's adapter and
 * refreshes that row. Positions outside the list are logged and dropped.
 */
package com.dalveren.sz.mediasdk.voiceover

import android.graphics.Bitmap
import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2

class SetThumbBitmapRunnable(
  private val frameView: SSZVoiceoverMediaFrameView,
  private val position: Int,
  private val bitmap: Bitmap
) : Runnable {

  override fun run() {
    frameView.adapter.apply {
      if (position < 0 || position >= bitmaps.size) {
        FeatureToggle2.logWarning("VideoVoiceoverAdapter", "setBitmap illegal, position = $position")
        return
      }
      // This replaces an existing slot rather than inserting, so the list size stays the same.
      bitmaps[position] = bitmap
      notifyItemChanged(position)
    }
  }
}
