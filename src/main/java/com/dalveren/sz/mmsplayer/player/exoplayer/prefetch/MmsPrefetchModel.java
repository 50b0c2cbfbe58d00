/*
 * Serializable holder for one entry of the JSON array passed to the prefetch bridge method. It
 * carries the video URL, size, duration, scene and business ids, and optional mmsData. The scene
 * id, and whether mmsData is null, choose the cache backend.
 */
package com.dalveren.sz.mmsplayer.player.exoplayer.prefetch;

import java.io.Serializable;

public class MmsPrefetchModel implements Serializable {
  private String url;
  private long size;
  private long duration;
  /**
   * These defaults stay when the parsed JSON leaves the field unset; size and duration stay 0 in
   * that case and go to calculateBufferSize as they are.
   */
  private int sceneId = 12401;
  private int bizId = 124;
  private String mmsData = null;
  public MmsPrefetchModel() {}
  public String getUrl() {
    return this.url;
  }
  public void setUrl(String url) {
    this.url = url;
  }
  public long getSize() {
    return this.size;
  }
  public void setSize(long size) {
    this.size = size;
  }
  public long getDuration() {
    return this.duration;
  }
  public void setDuration(long duration) {
    this.duration = duration;
  }
  public int getSceneId() {
    return this.sceneId;
  }
  public void setSceneId(int sceneId) {
    this.sceneId = sceneId;
  }
  public int getBizId() {
    return this.bizId;
  }
  public void setBizId(int bizId) {
    this.bizId = bizId;
  }
  public String getMmsData() {
    return this.mmsData;
  }
  public void setMmsData(String mmsData) {
    this.mmsData = mmsData;
  }
}
