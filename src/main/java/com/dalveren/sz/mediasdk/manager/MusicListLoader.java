package com.dalveren.sz.mediasdk.manager;

import com.dalveren.sz.mediasdk.config.SSZMediaMusicListResponseModel;
import com.dalveren.sz.mediasdk.load.LoadCallback;
import com.dalveren.sz.mediasdk.util.videoupload.UploadCallback;

/**
 * Receives a music list response model through LoadCallback and keeps the upload callback given at
 * construction.
 */
public class MusicListLoader implements LoadCallback<SSZMediaMusicListResponseModel> {

  public final UploadCallback callback;

  public MusicListLoader(UploadCallback callback, String requestId) {
    this.callback = callback;
  }
}
