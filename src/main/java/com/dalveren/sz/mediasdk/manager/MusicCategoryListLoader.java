/*
 * Receives loading results for a list of music categories and holds the upload callback given at
 * construction; the request id argument is not stored.
 */
package com.dalveren.sz.mediasdk.manager;

import com.dalveren.sz.mediasdk.data.SSZMediaMusicCategory;
import com.dalveren.sz.mediasdk.load.LoadCallback;
import com.dalveren.sz.mediasdk.util.videoupload.UploadCallback;

import java.util.List;

public class MusicCategoryListLoader implements LoadCallback<List<SSZMediaMusicCategory>> {

  public final UploadCallback callback;

  public MusicCategoryListLoader(UploadCallback callback, String requestId) {
    this.callback = callback;
  }
}
