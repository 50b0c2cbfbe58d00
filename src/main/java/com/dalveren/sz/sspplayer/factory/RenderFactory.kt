/*
 * Render view factory that returns a new RenderPreview for each context passed in.
 */
package com.dalveren.sz.sspplayer.factory

import android.content.Context
import com.dalveren.sz.player.render.RenderView
import com.dalveren.sz.player.render.RenderViewFactory
import com.dalveren.sz.sspplayer.RenderPreview

/**
 * Create ssp render view
 */
class RenderFactory : RenderViewFactory {

  override fun createRenderView(context: Context): RenderView {
    return RenderPreview(context)
  }

  /**
   * Returns false for every render view passed in, whatever its type.
   */
  override fun isSupported(renderView: RenderView): Boolean {
    return false
  }
}
