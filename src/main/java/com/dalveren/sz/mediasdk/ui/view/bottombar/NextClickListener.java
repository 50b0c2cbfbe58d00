/*
 * Handles the next button on the edit page's bottom bar. A click is dropped unless
 * ViewState.canClick allows it. Otherwise, when a menu listener is set, onNextClick runs, and a
 * ClearEvent is posted on the default EventBus afterwards in every case. If the edit view is not
 * already posting, onNextClick checks for deleted files and over-long untrimmed videos, consults
 * the media job, stops playback, compresses the file list and sends a voiceover report per video.
 * It then sends the next-button tracking event. The default trim range written during the duration
 * check is read again by the voiceover report.
 */
package com.dalveren.sz.mediasdk.ui.view.bottombar;

import android.app.Activity;
import android.view.View;

import com.ixtefen.android.appkit.tools.AppTools;
import com.google.gson.JsonParseException;
import com.dalveren.es.R;
import com.dalveren.sdk.SdkHelper;
import com.dalveren.sdk.modules.ui.dialog.DialogConfig;
import com.dalveren.sdk.modules.ui.dialog.DialogModule;
import com.dalveren.sz.mediasdk.MediaSdkUtils;
import com.dalveren.sz.mediasdk.SSZMediaJob;
import com.dalveren.sz.mediasdk.SSZMediaManager;
import com.dalveren.sz.mediasdk.config.SSZTrackTypeUtils;
import com.dalveren.sz.mediasdk.data.SSZMediaVoiceoverData;
import com.dalveren.sz.mediasdk.event.ClearEvent;
import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2;
import com.dalveren.sz.mediasdk.mediautils.utils.view.MediaViewUtils;
import com.dalveren.sz.mediasdk.mediautils.utils.view.ViewState;
import com.dalveren.sz.mediasdk.ui.view.edit.EditStepCallback;
import com.dalveren.sz.mediasdk.ui.view.edit.MediaPickEditViewManager;
import com.dalveren.sz.mediasdk.ui.view.edit.MediaPickMediaEditView;
import com.dalveren.sz.mediasdk.ui.view.edit.EditBottomBarMenuListener;
import com.dalveren.sz.mediasdk.util.track.MediaTrackReporter;
import com.dalveren.sz.mediasdk.util.track.TrackUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

public class NextClickListener implements View.OnClickListener {

  public final MediaPickEditBottomBarView bottomBarView;

  public NextClickListener(MediaPickEditBottomBarView bottomBarView) {
    this.bottomBarView = bottomBarView;
  }

  @Override
  public void onClick(View v) {
    if (!com.dalveren.sz.mediasdk.mediautils.utils.view.ViewState.canClick()) {
      return;
    }
    MediaPickEditBottomBarView.MenuClickListener menuClickListener = bottomBarView.menuClickListener;
    if (menuClickListener != null) {
      // The listener is cast to EditBottomBarMenuListener, so any other MenuClickListener
      // implementation fails the cast.
      onNextClick((EditBottomBarMenuListener) menuClickListener);
    }
    // The event is posted even when no menu listener is set or onNextClick returned early.
    EventBus.getDefault()
        .post(new com.dalveren.sz.mediasdk.event.ClearEvent());
  }

  private void onNextClick(EditBottomBarMenuListener callback) {
    // With no picked entities there is nothing to submit, so neither the checks nor the tracking
    // run.
    if (callback.editView.pickController.getEntityCount() == 0) {
      FeatureToggle2.log("MediaPickMediaEditView", "onNextClick: dataSize == 0");
      return;
    }
    FeatureToggle2.log("MediaPickMediaEditView", "onNextClick: posting: " + callback.editView.posting);
    MediaPickMediaEditView editView = callback.editView;
    // While already posting, the checks, job interception, compression and upload report are
    // skipped, and only the next-button tracking below runs.
    if (!editView.posting) {
      // A true result means a dialog was shown for a deleted file or for auto-trim confirmation,
      // so this click ends here.
      boolean intercepted = checkMediaDurationLimitAndDeleted(editView.pickController);
      FeatureToggle2.log("MediaPickMediaEditView",
          "onNextClick: check media duration limit and deleted = " + intercepted);
      if (intercepted) {
        return;
      }
      SSZMediaJob job = SSZMediaManager.getInstance().getJob(callback.params.getJobId());
      FeatureToggle2.log("MediaPickMediaEditView", "onNextClick: media job != null? " + (job != null));
      if (job != null) {
        // If the job does not intercept, the loading state is shown; otherwise playback is
        // stopped.
        if (!job.shouldInterceptMediaOperation(callback.editView.getContext(), 2002, null)) {
          FeatureToggle2.log("MediaPickMediaEditView", "onNextClick: should load ");
          callback.editView.setLoadingState(true);
        } else {
          FeatureToggle2.log("MediaPickMediaEditView", "onNextClick: handle pause");
          callback.editView.pickController.stopAll();
        }
      }
      FeatureToggle2.log("mediaSdkCoreLog", "mediaSDKLog editpage next click");
      callback.editView.pickController.stopAll();
      callback.editView.pickController.compressFileList();
      trackUploadClick(callback.editView.pickController);
      // compressFileList runs before this check. A null current entity ends the click without
      // sending the next-button tracking event.
      if (callback.editView.pickController.getCurrentEntity() == null) {
        FeatureToggle2.log("MediaPickMediaEditView",
            "onNextClick: after compressFileList, current entity is null");
        return;
      }
      FeatureToggle2.log("MediaPickMediaEditView",
          "onNextClick: after compressFileList, current entity is not null");
    }
    MediaTrackReporter reporter = MediaTrackReporter.InstanceHolder.INSTANCE;
    String fromSource = MediaViewUtils.getFromSource(callback.params.getJobId());
    String pageName = TrackUtils.getPrePageTagWithPreActivity(callback.params.getJobId(),
        callback.params.getRouteSubPageName());
    String jobId = callback.params.getJobId();
    SSZTrackTypeUtils.isSupportV1(reporter.trackType);
    // Only the V2 tracker receives the next-button event. The event is built from the source, the
    // fixed page tag "video_edit_page", the previous page tag and the job id.
    if (SSZTrackTypeUtils.isSupportV2(reporter.trackType)) {
      reporter.trackerV2.trackNextButtonClick(MediaViewUtils.buildTrackEvent(fromSource, "video_edit_page", pageName, jobId));
    }
    // This only logs; the method ends here either way.
    if (callback.editView.pickController.getCurrentEntity() == null) {
      FeatureToggle2.log("MediaPickMediaEditView",
          "onNextClick: after SSZTrackWrapper, currentEntity == null");
    }
  }

  /**
   * Returns true when the next step has to stop: a file was deleted, or over-long videos were
   * auto-trimmed and the confirmation dialog is shown.
   */
  private boolean checkMediaDurationLimitAndDeleted(MediaPickEditViewManager manager) {
    // Items are cast to MediaEditBottomBarEntity, and null entries are logged and skipped.
    List entities = manager.pagerAdapter.items;
    int size = entities.size();
    FeatureToggle2.log("MediaPickEditViewManager", "checkMediaDurationLimitAndDeleted: fileCount: " + size);
    int autoTrimCount = 0;
    for (int i = 0; i < size; i++) {
      MediaEditBottomBarEntity entity = (MediaEditBottomBarEntity) entities.get(i);
      if (entity == null) {
        FeatureToggle2.log("MediaPickEditViewManager",
            "checkMediaDurationLimitAndDeleted: index-" + i + ": entity is null");
      } else {
        // The first deleted file aborts the scan and returns true at once, so later entities are
        // neither checked nor trimmed.
        if (manager.showDeletedFileDialog(entity.getPath())) {
          FeatureToggle2.log("MediaPickEditViewManager",
              "checkMediaDurationLimitAndDeleted: index-" + i + ": file is deleted, path: " + entity.getPath());
          return true;
        }
        FeatureToggle2.log("MediaPickEditViewManager",
            "checkMediaDurationLimitAndDeleted: index-" + i + ": trimmer entity is null? "
                + (entity.getTrimmerEntity() == null) + " picture type: "
                + entity.getPictureType() + " max duration: "
                + entity.getVideoMaxDuration() + " path: "
                + entity.getPath());
        // Only videos without trimmer parameters are auto-trimmed. The type test is a prefix
        // match, so any picture type starting with "video" counts.
        if ((entity.getTrimmerEntity() == null
            || entity.getTrimmerEntity().getTrimVideoParams() == null)
            && entity.getPictureType().startsWith("video")) {
          // A duration of zero or less is filled in by reading the file, before the comparison
          // below.
          if (entity.getDuration() <= 0L) {
            entity.setDuration(MediaSdkUtils.getVideoDuration(entity.getPath()));
          }
          // Example: duration 75000 with max 60000 sets the default range to 0–60000 and counts
          // one trim. A duration equal to the max is left alone.
          if (entity.getDuration() > entity.getVideoMaxDuration()) {
            entity.setDefaultStartTime(0L);
            entity.setDefaultEndTime(entity.getVideoMaxDuration());
            autoTrimCount++;
          }
        }
      }
    }
    FeatureToggle2.log("MediaPickEditViewManager", "checkMediaDurationLimitAndDeleted: autoTrim: " + autoTrimCount);
    // Without any auto-trim, the next step may go on.
    if (autoTrimCount <= 0) {
      return false;
    }
    DialogConfig.Builder builder = new DialogConfig.Builder();
    // The message shows the album's max duration divided by 1000; for example, 60000 gives 60.
    builder.message = AppTools.formatString(R.string.media_sdk_trim_multivideo_automatic_toast,
        MediaViewUtils.getAlbumConfig(manager.jobId).getMaxDuration() / 1000);
    builder.negativeText = AppTools.getString(R.string.media_sdk_btn_cancel);
    builder.positiveText = AppTools.getString(R.string.media_sdk_btn_confirm);
    builder.cancelable = true;
    DialogConfig dialogConfig = builder.build();
    DialogModule dialogShower = SdkHelper.moduleRegistry.dialogModule;
    // manager.context is cast to Activity, so a context of another type would throw
    // ClassCastException.
    Activity activity = (Activity) manager.context;
    EditStepCallback dialogCallback = new EditStepCallback(manager, autoTrimCount);
    ((DialogModule) dialogShower).show(activity, dialogConfig, dialogCallback);
    // The impression reports the current item's position counted from 1.
    manager.trackReporter.reportAutoTrimImpression(manager.jobId, manager.getCurrentIndex() + 1);
    // Returns true even though nothing failed, because the trims are waiting on the dialog.
    return true;
  }

  /**
   * Sends one "upload_click" voiceover report per video entity. Each voiceover's range is listed
   * with whether it overlaps the kept part of the video. Entities are cast without a null check.
   */
  private void trackUploadClick(MediaPickEditViewManager manager) {
    List entities = manager.pagerAdapter.items;
    int size = entities.size();
    for (int i = 0; i < size; i++) {
      long startTime = 0L;
      MediaEditBottomBarEntity entity = (MediaEditBottomBarEntity) entities.get(i);
      if (entity.getPictureType().startsWith("video")) {
        com.google.gson.JsonArray voiceoverArray = new com.google.gson.JsonArray();
        try {
          long videoEndTime;
          // The kept range comes from the trimmer when one is present, with its end capped at a
          // known duration. Otherwise it ends at the auto-trim default end when the video was too
          // long. Otherwise the end is 0, and startTime stays 0 in both fallback cases.
          if (entity.getTrimmerEntity() != null) {
            startTime = entity.getTrimmerEntity().getVideoStartTime();
            videoEndTime = entity.getTrimmerEntity().getVideoEndTime();
            if (entity.getDuration() > 0L && videoEndTime > entity.getDuration()) {
              videoEndTime = entity.getDuration();
            }
          } else if (entity.getDuration() > entity.getVideoMaxDuration()
              && entity.getDefaultEndTime() > 0L) {
            videoEndTime = entity.getDefaultEndTime();
          } else {
            // With an end of 0, in_video is false for every voiceover unless one starts before 0.
            videoEndTime = 0L;
          }
          for (SSZMediaVoiceoverData data : entity.getVoiceoverList()) {
            com.google.gson.JsonObject voiceoverJson = new com.google.gson.JsonObject();
            // Start and end are shifted by the video's initial left choice time, but the overlap
            // test below uses the unshifted times.
            voiceoverJson.addProperty("start_time",
                data.getStartMillTime() - entity.getVideoInitChooseLeftTime());
            voiceoverJson.addProperty("end_time",
                data.getEndMillTime() - entity.getVideoInitChooseLeftTime());
            // Overlap test against the kept range: with a range of 0–6000, a voiceover at
            // 5000–8000 is in the video, and one at 7000–8000 is not.
            voiceoverJson.addProperty("in_video",
                data.getEndMillTime() > startTime && data.getStartMillTime() < videoEndTime);
            voiceoverArray.add(voiceoverJson);
          }
        } catch (JsonParseException e) {
          e.printStackTrace();
        }
        // The reported duration is the smaller of the current and initial durations, cast to int,
        // and the position is counted from 1.
        manager.trackReporter.trackVoiceover(entity.getJobId(), "upload_click",
            (int) Math.min(entity.getDuration(), entity.getVideoInitDuration()),
            entity.getPosition() + 1, voiceoverArray, entity.isKeepVideoSound());
      }
    }
  }
}
