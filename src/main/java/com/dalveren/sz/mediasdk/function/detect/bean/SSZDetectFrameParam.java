/*
 * Adds a public raw byte array to the detection parameters for one frame.
 */
package com.dalveren.sz.mediasdk.function.detect.bean;

public final class SSZDetectFrameParam extends SSZDetectParam {
  public byte[] data;
}
