/*
 * Generates one video cover image as a Callable while holding the single permit of
 * VideoCoverCompressor's semaphore. It picks a fresh output file in the job directory, deletes the
 * entity's earlier compressed cover, reads the trim window and passes these paths to
 * CoverFileUtil.generateCover. On success it fills in any missing duration, size and music length
 * on the entity and returns URI-form paths with the reported time. On failure it returns an empty
 * cover path and a time of -1.
 */
package com.dalveren.sz.mediasdk.ui.uti.compress.video;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Pair;

import com.dalveren.sz.mediasdk.MediaSDKSupportLibrary;
import com.dalveren.sz.mediasdk.MediaSdkUtils;
import com.dalveren.sz.mediasdk.media.MediaInfo;
import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2;
import com.dalveren.sz.mediasdk.ui.view.bottombar.MediaEditBottomBarEntity;
import com.dalveren.sz.mediasdk.util.CoverFileUtil;
import com.dalveren.sz.mediasdk.util.MediaPathUtil;

import java.io.File;
import java.util.UUID;
import java.util.concurrent.Callable;

public class VideoCoverTask implements Callable {

    public final String jobId;
    public final MediaEditBottomBarEntity entity;
    public final Context context;

    /**
     * Stores the job id, entity and context that call() reads; call() also writes missing values
     * back into this entity on success.
     */
    public VideoCoverTask(VideoCoverCompressor videoCoverCompressor, String jobId, MediaEditBottomBarEntity entity, Context context) {
        this.jobId = jobId;
        this.entity = entity;
        this.context = context;
    }

    @Override
    public Object call() throws Exception {
        FeatureToggle2.logInfo("VideoCoverHelper", "generateVideoCover - call: ready to acquire");
        try {
            // Shares the single permit with every other cover task, so they wait on each other. An
            // interrupt is printed, the permit is still taken, and the cover is still generated.
            VideoCoverCompressor.semaphore.acquire();
        } catch (InterruptedException e) {
            e.printStackTrace();
            VideoCoverCompressor.semaphore.acquireUninterruptibly();
            Thread.currentThread().interrupt();
        }

        MediaSDKSupportLibrary.get().getApplicationContext();
        String parentPath = MediaPathUtil.getJobDir(jobId);

        // A random UUID without dashes gives 32 hex characters, so each call writes a new file
        // instead of overwriting an earlier cover.
        String outFilename = UUID.randomUUID().toString().replace("-", "") + "_original.jpg";
        String coverFilePath = new File(parentPath, outFilename).getPath();

        String outPath = entity.getPath();
        FeatureToggle2.logInfo("VideoCoverHelper", "generateVideoCover - call: parentPath: " + parentPath + " coverFilePath: " + coverFilePath
                + " outPath: " + outPath + " compressCoverPath: " + entity.getCompressCoverPath());
        // Runs only when the entity already has a compressed cover path. The old file is removed
        // before a new one is made, and a failed delete is only logged and does not stop
        // generation.
        if (!TextUtils.isEmpty(entity.getCompressCoverPath())) {
            File tempCoverFile = new File(FeatureToggle2.toFilePath(entity.getCompressCoverPath()));

            // delete previous video cover
            if (tempCoverFile.exists()) {
                boolean ret = tempCoverFile.delete();
                if (ret) {
                    FeatureToggle2.logDebug("VideoCoverHelper", "File delete Success.");
                } else {
                    FeatureToggle2.logDebug("VideoCoverHelper", "File delete Failed.");
                }
            }
        }

        String videoPath = Uri.parse(FeatureToggle2.toUriString(outPath)).getPath();
        // Without trim parameters the window defaults to start 0 and end -1, and both values go to
        // generateCover unchanged.
        long startChooseTime = 0, endChooseTime = -1;
        if (entity.getTrimmerEntity() != null && entity.getTrimmerEntity().getTrimVideoParams() != null) {
            startChooseTime = entity.getTrimmerEntity().getTrimVideoParams().getChooseLeftTime();
            endChooseTime = entity.getTrimmerEntity().getTrimVideoParams().getChooseRightTime();
        }
        FeatureToggle2.logInfo("VideoCoverHelper", "generateVideoCover - call: jobId: "
                + jobId + " startChooseTime: " + startChooseTime  + " videoPath: " + videoPath);
        // The returned pair carries success in first and a time value in second; only second
        // reaches the success result, as timeMs.
        Pair<Boolean, Long> generateCover = CoverFileUtil.generateCover(context,
                videoPath,
                coverFilePath,
                jobId,
                startChooseTime,
                endChooseTime);

        VideoCoverCompressor.CoverResult coverResult;
        // The failure result keeps outPath as given rather than as a URI string, with an empty
        // cover path and a timeMs of -1.
        if (!generateCover.first) {
            FeatureToggle2.logInfo("VideoCoverHelper", "generateVideoCover - call: fail to get cover: ");
            coverResult = new VideoCoverCompressor.CoverResult(outPath, "", -1);
        } else {
            // One media probe runs when any of duration, width or height is zero or negative, and
            // only those fields are replaced. For duration 5000, width 0 and height 720, only the
            // width is taken from the probe.
            if (entity.getDuration() <= 0 || entity.getVideoWidth() <= 0 || entity.getVideoHeight() <= 0) {
                FeatureToggle2.logInfo("VideoCoverHelper", "generateVideoCover - call: get cover successfully: duration: "
                        + entity.getDuration() + " video width: " + entity.getVideoWidth()
                        + " video height: " + entity.getVideoHeight());
                MediaInfo mediaInfo = MediaSdkUtils.getMediaInfo(FeatureToggle2.toFilePath(outPath));
                if (entity.getDuration() <= 0) {
                    entity.setDuration(mediaInfo.duration);
                }
                if (entity.getVideoWidth() <= 0) {
                    entity.setVideoWidth(mediaInfo.width);
                }
                if (entity.getVideoHeight() <= 0) {
                    entity.setVideoHeight(mediaInfo.height);
                }
            } else {
                FeatureToggle2.logInfo("VideoCoverHelper", "generateVideoCover - call: get cover successfully");
            }
            FeatureToggle2.logInfo("VideoCoverHelper", "generateVideoCover - call: durationMs: "
                    + (entity.getMusicInfo() == null? "null music info" : entity.getMusicInfo().durationMs));
            // Music length is filled only when music info exists and its duration is not positive;
            // the long from getMediaDuration is cast to int.
            if (entity.getMusicInfo() != null) {
                if (entity.getMusicInfo().durationMs <= 0) {
                    entity.getMusicInfo().durationMs = (int)(FeatureToggle2.getMediaDuration(entity.getMusicInfo().musicPath));
                }
            }

            // Both paths are converted to URI strings here, unlike in the failure result.
            coverResult = new VideoCoverCompressor.CoverResult(FeatureToggle2.toUriString(outPath), FeatureToggle2.toUriString(coverFilePath), generateCover.second);
        }
        return coverResult;
    }
}
