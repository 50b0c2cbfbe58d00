/*
 * Binds one renderer to a span in microseconds and to a contiguous block of shared texture
 * indices, firstIndex to lastIndex. updateFrame passes a texture on only when its index is in that
 * block, rebased to zero.
 */
package com.dalveren.sz.mediasdk.export;

import com.dalveren.sz.mediasdk.base.SSZMediaRenderer;
import com.dalveren.sz.videoengine.contracts.VideoExporter;

import java.util.ArrayList;

public class ExportSegment {

  public final SSZMediaRenderer source;
  public long startMicros;
  public long endMicros;

  public int firstIndex;
  public int lastIndex;
  public int transitionIndex;

  public final ArrayList<VideoExporter> layers = new ArrayList<>();

  public ExportSegment(SSZMediaRenderer source, long startMicros, long endMicros) {
    this.source = source;
    this.startMicros = startMicros;
    this.endMicros = endMicros;
  }

  /**
   * Example: firstIndex 3 and lastIndex 5 send mode 4 as index 1.
   */
  public void updateFrame(int texId, int w, int h, int mode, boolean invert) {
    int firstIndex = this.firstIndex;
    if (mode >= firstIndex && mode <= lastIndex)
      source.updateInputTexture(texId, w, h, mode - firstIndex, invert);
  }
}
