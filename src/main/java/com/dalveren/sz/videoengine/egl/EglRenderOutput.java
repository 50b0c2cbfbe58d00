/*
 * Wraps an off-screen EGL renderer of a fixed width and height as a VideoCodec. isReady creates
 * and initializes the renderer, isSeekable resets the presentation time to -1, isEndOfStream swaps
 * buffers with that time, and release frees the renderer. isSeekable and isEndOfStream return
 * false until isReady has set the renderer, and release expects it to be set.
 */
package com.dalveren.sz.videoengine.egl;

import com.dalveren.sz.graphics.eglrender.EglRender;
import com.dalveren.sz.graphics.eglrender.EglRender.EglContext;
import com.dalveren.sz.videoengine.contracts.VideoCodec;

public class EglRenderOutput implements VideoCodec {

  public EglRender renderer;
  public final int width;
  public final int height;

  public final EglContext config;
  /** The presentation time (ns) of the next frame shown; -1 leaves it to EGL. */
  public long presentationTimeNs = -1L;

  public EglRenderOutput(int width, int height, EglContext config) {
    this.width = width;
    this.height = height;
    this.config = config;
  }

  @Override
  public boolean isReady() {
    // Non-positive sizes return false before any renderer is made, so the later calls keep
    // returning false.
    if (width <= 0 || height <= 0) {
      return false;
    }
    renderer = EglRender.create(config, EglRender.CONFIG_ATTRIBUTES);
    renderer.init(width, height);
    return true;
  }

  @Override
  public boolean isSeekable(long timestampUs) {
    if (renderer != null) {
      // The seek time is ignored and reset to -1, so every swap here leaves timing to EGL.
      presentationTimeNs = -1L;
      return true;
    }
    return false;
  }

  @Override
  public boolean isEndOfStream() {
    if (renderer != null) {
      // Reports true after presenting the frame, not because a stream ended.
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
