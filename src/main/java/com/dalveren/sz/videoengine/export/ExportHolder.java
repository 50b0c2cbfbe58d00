/*
 * Holds one mutable GlFramebuffer reference for export code.
 */
package com.dalveren.sz.videoengine.export;

import com.dalveren.videorecorder.mediasdk.GlFramebuffer;

public class ExportHolder {

  public GlFramebuffer frame;
}
