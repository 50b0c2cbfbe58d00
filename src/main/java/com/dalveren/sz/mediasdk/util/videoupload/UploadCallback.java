/*
 * Reports an upload's result object or integer error code, with an md5 string.
 */
package com.dalveren.sz.mediasdk.util.videoupload;

public interface UploadCallback {
  void onSuccess(Object obj, String md5);

  void onError(int error, String md5);
}
