/*
 * Generates a cover image for the edited video and returns its file path. The task reads the
 * activity, media entity and job id from a SaveCoverParams holder. It builds a unique cover path
 * in the job's directory, takes the trim range from the entity when one exists, and asks
 * CoverFileUtil for the frame. It returns the path on success, and null when the activity is gone
 * or generation fails.
 */
package com.dalveren.sz.mediasdk.ui.activity;

import android.app.Activity;
import android.net.Uri;
import android.util.Pair;

import com.dalveren.sz.mediasdk.MediaSDKSupportLibrary;
import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2;
import com.dalveren.sz.mediasdk.ui.view.bottombar.MediaEditBottomBarEntity;
import com.dalveren.sz.mediasdk.util.CoverFileUtil;
import com.dalveren.sz.mediasdk.util.MediaPathUtil;

import java.io.File;
import java.util.UUID;
import java.util.concurrent.Callable;

public class SaveCoverTask implements Callable {
  public final SSZMediaEditActivity.SaveCoverParams holder;

  public SaveCoverTask(SSZMediaEditActivity.SaveCoverParams holder) {
    this.holder = holder;
  }

  @Override
  public Object call() throws Exception {
    Activity ac = (SSZMediaEditActivity) holder.activityRef.get();
    // When activityRef yields no activity, the task stops before building any paths or touching
    // the video.
    if (ac == null) {
      FeatureToggle2.i("EditSaveDraft", "SaveCoverTask: call - activity is null");
      return null;
    }

    FeatureToggle2.i("EditSaveDraft", "SaveCoverTask: call - activity is not null");

    final MediaEditBottomBarEntity entity = holder.entity;
    final String jobId = holder.jobId;

    // These are the defaults used when the media has no trim settings: 0 and -1.
    long timestampMs = 0L;
    long startMs = -1L;
    MediaSDKSupportLibrary.get().getApplicationContext();
    // A random UUID with its dashes removed keeps each cover name unique within the job directory,
    // giving a name of 32 hex characters followed by "_original_edit_page.jpg".
    String coverPath =
        new File(
                MediaPathUtil.getJobDir(jobId),
                UUID.randomUUID().toString().replace("-", "") + "_original_edit_page.jpg")
            .getPath();
    // The entity path is turned into a URI string and back into a plain file path for the
    // generator.
    String videoPath = Uri.parse(FeatureToggle2.toUriString(entity.getPath())).getPath();

    if (entity.getTrimmerEntity() != null
        && entity.getTrimmerEntity().getTrimVideoParams() != null) {
      // The left chosen time goes into timestampMs and the right chosen time into startMs, and
      // both are passed to generateCover in that order.
      timestampMs = entity.getTrimmerEntity().getTrimVideoParams().getChooseLeftTime();
      startMs = entity.getTrimmerEntity().getTrimVideoParams().getChooseRightTime();
    }

    Pair result =
        CoverFileUtil.generateCover(
            ac.getApplicationContext(),
            videoPath,
            coverPath,
            jobId,
            timestampMs,
            startMs);
    StringBuilder builder = new StringBuilder("saveVideoCover: isSuccessful = ");
    builder.append(result.first);
    builder.append(" timestampMillis = ");
    builder.append(result.second);
    builder.append(" videoPath = ");
    builder.append(videoPath);
    builder.append(" coverFilePath = ");
    builder.append(coverPath);
    builder.append(" jobId = ");
    builder.append(jobId);
    builder.append(" startChooseTime = ");
    builder.append(timestampMs);
    FeatureToggle2.log("EditSaveDraft", builder.toString());

    // A null first element counts as failure, so only an explicit true returns the cover path.
    boolean isSuccessful = result.first != null && (Boolean) result.first;
    if (isSuccessful) {
      return coverPath;
    } else {
      return null;
    }
  }
}
