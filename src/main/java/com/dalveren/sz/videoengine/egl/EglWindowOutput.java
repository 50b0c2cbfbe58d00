/*
 * Binds an EGL renderer to an on-screen Surface or SurfaceTexture as a VideoCodec. isReady creates
 * the renderer and a window surface for the held surface. isSeekable converts a microsecond
 * timestamp to nanoseconds and stores it, and isEndOfStream swaps buffers with that stored time,
 * so each seek call sets the presentation time of the next swap. release frees the renderer and
 * clears the field.
 */
package com.dalveren.sz.videoengine.egl;

import android.graphics.SurfaceTexture;
import android.view.Surface;

import com.dalveren.sz.graphics.eglrender.EglRender;
import com.dalveren.sz.graphics.eglrender.EglRender.EglContext;
import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2;
import com.dalveren.sz.videoengine.contracts.VideoCodec;

import java.util.concurrent.TimeUnit;

public class EglWindowOutput implements VideoCodec {

  public EglRender renderer;
  /**
   * Held as Object so isReady can branch on Surface or SurfaceTexture, though the constructor
   * stores a Surface.
   */
  public Object surface;

  public final EglContext config;
  /** The presentation time (ns) of the next frame shown; -1 leaves it to EGL. */
  public long presentationTimeNs = -1L;

  public EglWindowOutput(Surface surface, EglContext config) {
    this.surface = surface;
    this.config = config;
  }

  @Override
  public boolean isReady() {
    if (surface == null) {
      return false;
    }
    renderer = EglRender.create(config, EglRender.CONFIG_ATTRIBUTES);
    // Returns false if create gave null or an already initialized renderer; the new renderer stays
    // in the field either way.
    if (surface == null || renderer == null || renderer.isInitialized()) {
      return false;
    }

    FeatureToggle2.i("SSZWindowSurface", "EglSurfaceCreation run! " + surface);
    if (surface instanceof Surface) {
      renderer.createWindowSurface((Surface) surface);
    } else if (surface instanceof SurfaceTexture) {
      renderer.createWindowSurface((SurfaceTexture) surface);
    } else {
      // Any other surface type gets no window surface and reports not ready.
      return false;
    }
    return true;
  }

  @Override
  public boolean isSeekable(long timestampUs) {
    if (renderer != null) {
      // For example, 33,333 µs becomes 33,333,000 ns for the next swapBuffers.
      presentationTimeNs = TimeUnit.MICROSECONDS.toNanos(timestampUs);
      return true;
    }
    return false;
  }

  @Override
  public boolean isEndOfStream() {
    if (renderer != null) {
      renderer.swapBuffers(presentationTimeNs);
      return true;
    }
    return false;
  }

  @Override
  public void release() {
    renderer.release();
    renderer = null;
  }
}
