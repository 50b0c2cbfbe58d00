package com.dalveren.sz.mediasdk.manager;

import com.dalveren.sz.mediasdk.config.SSZMediaMusicListResponseModel;
import com.dalveren.sz.mediasdk.load.LoadCallback;
import com.dalveren.sz.mediasdk.util.videoupload.UploadCallback;

/**
 * Passes a music list response model, or a failure as -1, on to the upload callback given at
 * construction, each with the text given there (the network error tip).
 */
public class MusicListLoader implements LoadCallback<SSZMediaMusicListResponseModel> {

  public final UploadCallback callback;
  public final String requestId;

  public MusicListLoader(UploadCallback callback, String requestId) {
    this.callback = callback;
    this.requestId = requestId;
  }

  @Override
  public void onSuccess(SSZMediaMusicListResponseModel result) {
    callback.onSuccess(result, requestId);
  }

  @Override
  public void onFail(String message) {
    callback.onError(-1, requestId);
  }
}
