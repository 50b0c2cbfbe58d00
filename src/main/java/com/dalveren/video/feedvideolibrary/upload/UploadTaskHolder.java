/*
 * Pairs one service signature with the listener that receives its results, and serves as a
 * VideoUploader.Callback.
 */
package com.dalveren.video.feedvideolibrary.upload;

import com.dalveren.video.feedvideolibrary.upload.bean.SignatureBean;
import com.dalveren.video.feedvideolibrary.videoupload.VideoUploader;

public class UploadTaskHolder implements VideoUploader.Callback {
  public final SignatureBean signature;
  public final UploadListener listener;

  public UploadTaskHolder(UploadListener listener, SignatureBean signature) {
    this.listener = listener;
    this.signature = signature;
  }
}
