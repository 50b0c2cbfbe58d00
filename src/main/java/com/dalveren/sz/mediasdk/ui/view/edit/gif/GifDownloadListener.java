/*
 * Adapts SimpleDownloadManager events to a GifDownloadCallback. A success reports true with a File
 * for the downloaded path, an error reports false with null, and the other events are ignored. A
 * null callback is tolerated.
 */
package com.dalveren.sz.mediasdk.ui.view.edit.gif;

import com.dalveren.sz.mediasdk.mediautils.download.manager.SimpleDownloadManager;

import java.io.File;

public class GifDownloadListener implements SimpleDownloadManager.DownloadCallback {

  public final GifDownloadCallback callback;

  public GifDownloadListener(GifDownloadCallback callback) {
    this.callback = callback;
  }

  @Override
  public void onStart() {

  }

  @Override
  public void onSuccess(String filePath) {
    if (callback != null) {
      callback.onLoaded(true, new File(filePath));
    }
  }

  @Override
  public void onError() {
    if (callback != null) {
      callback.onLoaded(false, null);
    }
  }

  @Override
  public void onWaiting() {

  }

  @Override
  public void onCancel() {

  }

  @Override
  public void onPause() {

  }
}
