/*
 * Serializable holder for one entry of the JSON array passed to the abort bridge method. It
 * carries the URL plus the scene id and mmsData used to identify the prefetch to stop.
 */
package com.dalveren.sz.mmsplayer.player.exoplayer.prefetch;

import java.io.Serializable;

public class MmsPrefetchAbortModel implements Serializable {
  private String url;
  /**
   * These defaults stay when the parsed JSON leaves the field unset.
   */
  private int sceneId = 12401;
  private int bizId = 124;
  private String mmsData = null;
  public String getUrl() {
    return this.url;
  }
  public void setUrl(String url) {
    this.url = url;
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
