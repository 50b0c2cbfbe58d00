/*
 * Parses a network response into a media cache config and reports the outcome to an upload
 * callback. handleResponse casts the result and deserializes its response string with Gson. On
 * success it forwards the config tagged "from_network" and returns true. A null result, a null
 * config or any thrown error is instead reported as onError(-1, ...) and returns false. onError
 * from the network layer passes the code on with a localized network error text in place of the
 * raw hint.
 */
package com.dalveren.sz.mediasdk.manager;

import com.google.gson.Gson;
import com.dalveren.es.R;
import com.dalveren.sz.mediasdk.mediautils.cache.config.SSZMediaCacheConfig;
import com.dalveren.sz.mediasdk.network.SSZNetWorkResult;
import com.dalveren.sz.mediasdk.network.NetworkCallback;
import com.dalveren.sz.mediasdk.util.videoupload.UploadCallback;
import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2;
import com.ixtefen.android.appkit.tools.AppTools;

public class CacheConfigLoadCallback implements NetworkCallback {

  public final UploadCallback videoUploadCallback;

  public CacheConfigLoadCallback(UploadCallback videoUploadCallback) {
    this.videoUploadCallback = videoUploadCallback;
  }

  @Override
  public boolean handleResponse(Object result, String from) {
    // The cast runs before the try block, so a result of another type throws ClassCastException to
    // the caller and never reaches the upload callback; a null result passes the cast and is
    // handled below.
    SSZNetWorkResult networkResult = (SSZNetWorkResult) result;
    FeatureToggle2.logInfo(
        "SSZMediaCacheConfigLoadManager",
        "onSuccess: result != null? "
            + (networkResult != null)
            + " objectFrom != null? "
            + (from != null));
    if (networkResult == null) {
      FeatureToggle2.logInfo("SSZMediaCacheConfigLoadManager", "onSuccess: result is null");
      if (videoUploadCallback != null) {
        videoUploadCallback.onError(-1, "result null");
      }
      return false;
    } else {
      try {
        SSZMediaCacheConfig config =
            new Gson()
                .fromJson(
                    networkResult.getResponseString(), SSZMediaCacheConfig.class);
        // Success also needs a callback: with a null callback, a parsed config still falls to the
        // else branch and the method returns false.
        if (config != null && videoUploadCallback != null) {
          FeatureToggle2.logInfo(
              "SSZMediaCacheConfigLoadManager", "onSuccess: load config from network successfully");
          videoUploadCallback.onSuccess(config, "from_network");
          return true;
        } else {
          FeatureToggle2.logInfo("SSZMediaCacheConfigLoadManager", "onSuccess: config error");
          if (videoUploadCallback != null) {
            videoUploadCallback.onError(-1, "config error");
          }
          return false;
        }
      } catch (Throwable e) {
        FeatureToggle2.logError("SSZMediaCacheConfigLoadManager", "onSuccess: fail to parse config", e);
        if (videoUploadCallback != null) {
          videoUploadCallback.onError(-1, "exception message:" + e.getMessage());
        }
      }
      return false;
    }
  }

  @Override
  public void onError(int code, String hint) {
    FeatureToggle2.logInfo("SSZMediaCacheConfigLoadManager", "onError: code = " + code + " hint: " + hint);
    if (videoUploadCallback != null) {
      // The hint is only logged, while the callback receives the string resource text with the
      // original code.
      String errorMsg = AppTools.getString(R.string.media_sdk_network_error_toast);
      videoUploadCallback.onError(code, errorMsg);
    }
  }
}
