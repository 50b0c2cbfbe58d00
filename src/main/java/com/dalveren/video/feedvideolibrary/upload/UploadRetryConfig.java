/*
 * Plain holder for an upload retry index, count and limit.
 */
package com.dalveren.video.feedvideolibrary.upload;

public class UploadRetryConfig {
  public int index;
  public int count;
  public int limit;
}
