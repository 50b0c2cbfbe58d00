/*
 * Receives the result of one upload started by FeedMediaSelectModule.upload and carries the
 * module, the uploader, the tracking event and the JS promise needed to finish it. Both outcomes
 * first remove the uploader from the module's set, so clear no longer cancels it. On success the
 * publish result is reported to get an id, and UploadIdCallback completes the answer. On failure
 * the promise resolves at once with the uploader's code and hint.
 */
package com.dalveren.feeds.mediapick.rn;

import com.dalveren.feeds.mediapick.MediaPickUtils;
import com.dalveren.feeds.mediapick.rn.data.RnUploadParam;
import com.dalveren.feeds.mediapick.rn.data.UploadRnResult;
import com.dalveren.feeds.mediapick.rn.data.UploadVideoItem;
import com.dalveren.feeds.mediapick.util.track.TrackingEvent2;
import com.dalveren.feeds.mediapick.util.videoupload.VideoUploadListener;
import com.dalveren.feeds.mediapick.util.videoupload.VideoUploader;
import com.dalveren.navigator.JsonHolder;
import com.dalveren.react.sdk.bridge.modules.base.PromiseResolver;
import com.dalveren.video.feedvideolibrary.upload.PublishResult;

public class VideoUploadCallback implements VideoUploadListener {

  public final FeedMediaSelectModule module;
  public final VideoUploader manager;
  public final TrackingEvent2 trackEvent;
  public final String path;
  public final RnUploadParam param;
  public final PromiseResolver resolver;

  public VideoUploadCallback(
      FeedMediaSelectModule module,
      VideoUploader manager, TrackingEvent2 trackEvent,
      String path, RnUploadParam param, PromiseResolver resolver) {
    this.module = module;
    this.manager = manager;
    this.trackEvent = trackEvent;
    this.path = path;
    this.param = param;
    this.resolver = resolver;
  }

  /**
   * The video and cover are up: the upload is reported to get the video's id, which
   * UploadIdCallback hands to JS with the URLs.
   */
  @Override
  public void onUploaded(PublishResult result) {
    module.removeUploadManager(manager);
    UploadVideoItem item = new UploadVideoItem();
    item.url = result.videoUrl;
    item.cover = result.coverUrl;
    // startTime is reset here, so the tracked timing now begins with the publish report.
    trackEvent.startTime = System.currentTimeMillis();
    // The returned URLs travel in item to UploadIdCallback, which answers JS once the report
    // finishes.
    manager.videoUploadManager.reportPublishResult(manager.videoUploadManager.bizId, result,
        new UploadIdCallback(this, item));
  }

  @Override
  public void onFailed(int code, String hint) {
    module.removeUploadManager(manager);
    TrackingEvent2 event = trackEvent;
    event.errorCode = code;
    event.errorMessage = hint;
    // Stage 2 marks a failure during the upload itself, as opposed to the stage 1 checks done
    // before it.
    event.errorStage = 2;
    event.markEnd();
    MediaPickUtils.reportUploadEvent(trackEvent);
    PromiseResolver promiseResolver = resolver;
    UploadRnResult uploadRnResult = new UploadRnResult(code, hint);
    promiseResolver.promise.resolve(JsonHolder.gson.toJson(uploadRnResult));
    MediaPickUtils.logInfo(FeedMediaSelectModule.TAG,
        "MediaUpload upload video failed, error hint: " + hint);
  }
}
