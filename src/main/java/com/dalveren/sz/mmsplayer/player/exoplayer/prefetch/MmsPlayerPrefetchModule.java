/*
 * React Native bridge module, registered as "MMSPlayerPrefetchModule", that starts, aborts and
 * clears video prefetches. prefetch and abort take a JSON array string and parse it into model
 * objects. Each prefetch entry is routed to the MMC task or the ExoPlayer task on the network
 * executor, chosen by player type. Every method settles its promise exactly once: resolve on
 * success, reject with the caught error otherwise.
 */
package com.dalveren.sz.mmsplayer.player.exoplayer.prefetch;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.dalveren.navigator.JsonModel;
import com.dalveren.sz.mmsplayer.MmsPlayerUtils;
import com.dalveren.sz.sellersupport.chat.network.ChatNetworkUtils;

public class MmsPlayerPrefetchModule extends ReactContextBaseJavaModule {
  private static final String NAME = "MMSPlayerPrefetchModule";
  private static final String TAG = "MMSPlayerPrefetchModule";

  public MmsPlayerPrefetchModule(ReactApplicationContext reactContext) {
    super(reactContext);
  }

  @Override
  public String getName() {
    return NAME;
  }

  @ReactMethod
  public void prefetch(String info, Promise promise) {
    MmsPlayerUtils.logMmsPlayer(TAG, "prefetch " + info + "");
    try {
      MmsPrefetchModel[] vkeyArrList = JsonModel.fromJson(info, MmsPrefetchModel[].class);
      if (vkeyArrList != null && vkeyArrList.length > 0) {
        for (MmsPrefetchModel model : vkeyArrList) {
          String url = model.getUrl();
          long size = model.getSize();
          long duration = model.getDuration();
          String mmsData = model.getMmsData();
          int sceneId = model.getSceneId();
          int bizId = model.getBizId();
          // Player type comes from the scene id and whether mmsData was given; the URL may then be
          // rewritten from mmsData before a task is built.
          int vid = VideoCacheUtils.getPlayerType(sceneId, mmsData != null);
          url = VideoCacheUtils.resolveUrl(url, mmsData);
          // Type 3 goes to MmcPrefetchTask; every other value uses ExoPrefetchTask.
          if (vid == 3) {
            ChatNetworkUtils.getNetworkExecutor().execute(new MmcPrefetchTask(url, size, duration));
          } else {
            ChatNetworkUtils.getNetworkExecutor().execute(new ExoPrefetchTask(url, size, duration));
          }
        }
      }
      promise.resolve(null);
    } catch (Throwable e) {
      MmsPlayerUtils.logMmsError(e, "prefetch error");
      promise.reject("prefetch error", e);
    }
  }


  @ReactMethod
  public void abort(String info, Promise promise) {
    MmsPlayerUtils.logMmsPlayer(TAG, "abort " + info + "");
    try {
      MmsPrefetchAbortModel[] vkeyArrList =
        JsonModel.fromJson(info, MmsPrefetchAbortModel[].class);
      if (vkeyArrList != null && vkeyArrList.length > 0) {
        for (MmsPrefetchAbortModel model : vkeyArrList) {
          String url = model.getUrl();
          int sceneId = model.getSceneId();
          int bizId = model.getBizId();
          String mmsData = model.getMmsData();
          VideoCacheUtils.abortPrefetch(url, sceneId, mmsData);
        }
      }
      promise.resolve(null);
    } catch (Throwable e) {
      MmsPlayerUtils.logMmsError(e, "abort error");
      promise.reject("abort error", e);
    }

  }

  @ReactMethod
  public void clear(Promise promise) {
    // Runs on the CPU executor, so the call returns before the cache is cleared; the promise settles
    // when clearing finishes or fails.
    ChatNetworkUtils.getCpuExecutor().execute(new Runnable() {
      @Override
      public void run() {
        try {
          VideoCacheUtils.clearAllCache();
          promise.resolve(null);
        } catch (Throwable e) {
          MmsPlayerUtils.logMmsError(e, "clear");
          promise.reject("clear", e);
        }
      }
    });
  }
}
