/*
 * Keeps two RGBA framebuffers and alternates between them. acquire lazily creates and resizes the
 * one at index, and swap flips index and returns a texture id for the next pass.
 */
package com.dalveren.sz.videoengine.extension;

import android.opengl.GLES20;

import com.dalveren.videorecorder.mediasdk.GlFramebuffer;

public class DoubleBufferPool {

  /**
   * Only ever 0 or 1; swap toggles it with 1 - index.
   */
  public int index = 0;
  public GlFramebuffer[] buffers = new GlFramebuffer[2];

  public GlFramebuffer acquire(int width, int height) {
    GlFramebuffer buffer = buffers[index];
    if (buffer == null) {
      buffer = new GlFramebuffer(GLES20.GL_RGBA);
      buffers[index] = buffer;
    }
    buffer.setSize(width, height);
    return buffer;
  }

  public void releaseBuffers() {
    if (buffers[0] != null) {
      buffers[0].release();
    }
    if (buffers[1] != null) {
      buffers[1].release();
    }
    buffers = null;
  }

  public int swap() {
    index = 1 - index;
    GlFramebuffer buffer = buffers[index];
    if (buffer != null) {
      return buffer.textureId;
    } else {
      // Falls back to the other slot when the new one is unallocated; after one acquire at index
      // 0, swap moves to 1 and returns slot 0's texture.
      return buffers[1 - index].textureId;
    }
  }
}
