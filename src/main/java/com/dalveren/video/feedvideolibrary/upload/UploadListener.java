/*
 * Callbacks an upload reports through: completion, progress, errors, publish failure and cancel.
 */
package com.dalveren.video.feedvideolibrary.upload;

public interface UploadListener {

  void onPublishComplete(PublishResult result);
  void onUploadComplete(PublishResult result);
  void onProgress(long totalSize, long uploadpos);
  void onError(String errMsg);
  void onPublishFailure(int i);
  void onCancel();
}
