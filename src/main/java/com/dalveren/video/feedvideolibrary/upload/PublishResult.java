/*
 * Mutable holder for the outcome of one video upload and publish, read by
 * UploadHelper.buildReportBody and by toString for logs. Fields get only Java defaults, so unset
 * numbers read 0 and unset strings null.
 */
package com.dalveren.video.feedvideolibrary.upload;

public class PublishResult {
  public String vid;
  public String smid;
  public long mid;
  public String serverId;
  public int retCode;
  public int sdkCode;
  public String descMsg;
  public String videoId;
  public String videoUrl;
  public String coverUrl;
  public String videoMd5;
  public long videoSize;
  public int videoWidth;
  public int videoHeight;
  public long uploadTime;
  public int duration;
  public int videoBitrate;
  public String connectionIp;

  /**
   * fps and abitrate print as a fixed 0 because the class holds no such fields.
   */
  @Override
  public String toString() {
    return "PublishResult{" +
        "vid='" + vid + '\'' +
        ", mid=" + mid +
        ", serverId='" + serverId + '\'' +
        ", retCode=" + retCode +
        ", sdkCode=" + sdkCode +
        ", descMsg='" + descMsg + '\'' +
        ", videoId='" + videoId + '\'' +
        ", videoURL='" + videoUrl + '\'' +
        ", coverURL='" + coverUrl + '\'' +
        ", videoMd5='" + videoMd5 + '\'' +
        ", videoSize=" + videoSize +
        ", uploadTime=" + uploadTime +
        ", connectionIp='" + connectionIp + '\'' +
        ", videoW=" + videoWidth +
        ", videoH=" + videoHeight +
        ", duration=" + duration +
        ", fps=" + 0 +
        ", vbitrate=" + videoBitrate +
        ", abitrate=" + 0 +
        ", smid=" + smid +
        '}';
  }
}
