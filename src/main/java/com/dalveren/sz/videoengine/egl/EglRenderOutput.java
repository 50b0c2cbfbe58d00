package com.dalveren.sz.videoengine.egl;

import com.dalveren.sz.graphics.eglrender.EglRender;
import com.dalveren.sz.graphics.eglrender.EglRender.EglConfig;
import com.dalveren.sz.videoengine.contracts.VideoCodec;

/**
 * Off-screen output. isReady creates a renderer sized width by height, and the other VideoCodec
 * calls drive that renderer.
 */
public class EglRenderOutput implements VideoCodec {

  public EglRender renderer;
  public final int width;
  public final int height;

  public final EglConfig config;

  public EglRenderOutput(int width, int height, EglConfig config) {
    this.width = width;
    this.height = height;
    this.config = config;
  }

  @Override
  public boolean isReady() {
    // Non-positive dimensions report not ready, and no renderer is created.
    if (width <= 0 || height <= 0) {
      return false;
    }
    renderer = EglRender.create(config, EglRender.defaultConfig);
    renderer.setSize(width, height);
    return true;
  }

  @Override
  public boolean isSeekable(long timestampUs) {
    if (renderer != null) {
      // Passes -1 whatever timestamp is given.
      renderer.setPresentationTime(-1L);
      return true;
    }
    return false;
  }

  @Override
  public boolean isEndOfStream() {
    if (renderer != null) {
      renderer.swapBuffers();
      return true;
    }
    return false;
  }

  @Override
  public void release() {
    // Precondition: isReady has returned true; renderer is null before that and after release.
    renderer.stop();
    renderer.destroy();
    renderer = null;
  }
}
