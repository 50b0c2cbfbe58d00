/*
 * Pairs the face info resource and the human info of one detection result.
 */
package com.dalveren.sz.mediasdk.function.detect.bean;

public final class SSZDetectResult {
  public SSZMediaResource faceInfo;
  public SSZHumanInfo humanInfo;
}
