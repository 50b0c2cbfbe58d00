/*
 * Turns transcode engine callbacks for an edit-page compression into completion codes on
 * compressTask and compression reports. onTranscodeStart stores the engine's ReportEntity and a
 * start time, which the completion and failure paths read later. On completion the output file is
 * first checked for intactness; a broken file is routed through the failure path. Otherwise the
 * job either finishes at once or hands the output to AudioTrackSplitTask on a background thread.
 * The first-frame callback saves a cover image into the task and notifies the job, and progress is
 * forwarded to the job as an export-progress event.
 */
package com.dalveren.sz.mediasdk.ui.uti;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.dalveren.sz.mediasdk.MediaSDKSupportLibrary;
import com.dalveren.sz.mediasdk.SSZMediaJob;
import com.dalveren.sz.mediasdk.config.SSZMediaGeneralConfig;
import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2;
import com.dalveren.sz.mediasdk.mediautils.utils.view.MediaViewUtils;
import com.dalveren.sz.mediasdk.ui.uti.compress.CompressReport;
import com.dalveren.sz.mediasdk.ui.uti.compress.video.CompressVideoListener;
import com.dalveren.sz.mediasdk.ui.uti.compress.video.CompressVideoTask;
import com.dalveren.sz.mediasdk.ui.view.bottombar.MediaEditBottomBarEntity;
import com.dalveren.sz.mediasdk.util.CoverFileUtil;
import com.dalveren.sz.mediasdk.util.MediaPathUtil;
import com.dalveren.sz.sellersupport.chat.network.ChatNetworkUtils;
import com.dalveren.sz.videoengine.SSZMediaLibException;
import com.dalveren.sz.videoengine.TranscodeCallback;
import com.dalveren.videorecorder.report.entity.ReportEntity;

import java.io.File;
import java.util.UUID;

/**
 * Transcode callback for edit-page compression. compressTask must be a
 * CompressVideoTask.ExportEndListener, because the job and task are read from it. Codes sent here
 * are 0 for done, -1 for failed and -2 for canceled.
 */
public class CompressTranscodeListener implements TranscodeCallback {

    public final CompressVideoListener compressTask;
    /**
     * Reference point for elapsed times: each report duration is the current time minus this
     * value.
     */
    public final long startMillis;
    public final String videoPath;
    public final MediaEditBottomBarEntity editEntity;
    /**
     * Stays null until onTranscodeStart runs, which is why the failure path checks it before
     * writing a status code.
     */
    public ReportEntity reportEntity;
    /**
     * Set in onTranscodeStart and used only for the cost log at the end of onTranscodeCompleted.
     */
    public long startTime;

    public CompressTranscodeListener(CompressVideoListener calback, long startMillis, String videoPath, MediaEditBottomBarEntity editEntity) {
        this.compressTask = calback;
        this.startMillis = startMillis;
        this.videoPath = videoPath;
        this.editEntity = editEntity;
    }

    @Override
    public void onTranscodeCompleted(long i) {
        // A duration rather than a timestamp: with startMillis 1000 and a current time of 4500,
        // endTime is 3500 ms.
        long endTime = System.currentTimeMillis() - startMillis;
        // A broken output is reported through onTranscodeFailed with status 2015, so compressTask
        // receives -1 and a failure report. The return keeps the success report and the audio
        // split from running.
        if (!ChatNetworkUtils.isMediaIntact(MediaSDKSupportLibrary.get().getApplicationContext(), videoPath)) {
            onTranscodeFailed(SSZMediaLibException.createException(null, 2018, "mediaBroken"), 2015);
            FeatureToggle2.logInfo("VIVIEN", "media Broken");
            return;
        }
        // Nothing to split, or splitting unsupported: finish here
        if (TextUtils.isEmpty(editEntity.getOriginalVideoAudioPath())
                && editEntity.getMusicInfo() == null || !MediaViewUtils.getMusicConfig(editEntity.getJobId())
                .isSupportSpliteAudio()) {
            // Because && binds tighter than ||, this branch runs when the audio path is empty and
            // there is no music, or whenever the music config does not support splitting. For
            // example, a set audio path with splitting unsupported still lands here.
            SSZMediaGeneralConfig config = MediaViewUtils.getGeneralConfig(editEntity.getJobId());
            this.compressTask.onProcessComplete(0);
            CompressReport report = new CompressReport(endTime, endTime, 0, startMillis,
                    "editpage", false);
            // No split ran on this path, so the report records splitAudio as false.
            report.splitAudio = false;
            MediaViewUtils.reportCompressResult(editEntity.getJobId(), config, editEntity, reportEntity, report);

        } else {
            // Hands off to AudioTrackSplitTask with the timings and report entity. onProcessComplete is not
            // called here on this path.
            bolts.Task.callInBackground(new AudioTrackSplitTask(videoPath, editEntity, startMillis, endTime, reportEntity, compressTask));
        }
        // Runs on both branches and measures from onTranscodeStart, so on the split branch it logs
        // only the transcode cost, not the background split that is still running.
        long endTime2 = System.currentTimeMillis();
        FeatureToggle2.logInfo("VIVIEN", "VideoProcessor cost:" + (endTime2 - startTime));

    }

    @Override
    public void onTranscodeFirstFrame(Bitmap bitmap, long timestampMillis) {
        // The cast is outside the try block, so a wrong listener type throws here instead of being
        // caught below.
        CompressVideoTask.ExportEndListener callback = (CompressVideoTask.ExportEndListener) this.compressTask;
        FeatureToggle2.logInfo("GenerateCover", "compressVideoWithNewEngine - onTranscodeFirstFrame: bitmap = "
                + (bitmap == null ? "null" : bitmap.getWidth() + "x" + bitmap.getHeight())
                + " timestampMillis = " + timestampMillis);
        boolean isSuccess = false;
        try {
            String coverDir = MediaPathUtil.getCoverDirectory(callback.task.videoCompressParams.jobId);
            // A random UUID with its dashes removed makes each cover name unique in the job's
            // cover directory, so repeated compressions do not overwrite one another's covers.
            callback.task.coverFilePath = new File(coverDir,
                    UUID.randomUUID().toString().replace("-", "") + "_cover.jpg").getPath();
            callback.task.coverTimestampMillis = timestampMillis;
            isSuccess = CoverFileUtil.saveCompressedCover(bitmap, callback.task.coverFilePath,
                    callback.task.videoCompressParams.jobId);
            FeatureToggle2.logInfo("GenerateCover",
                    "compressVideoWithNewEngine - onTranscodeFirstFrame Frame isSuccess = " + isSuccess
                            + " coverFilePath = " + callback.task.coverFilePath
                            + " coverTimestampMillis = " + callback.task.coverTimestampMillis);
            // A failed save resets both fields to "" and -1, so the job never receives a path to a
            // file that was not written.
            if (!isSuccess) {
                callback.task.coverFilePath = "";
                callback.task.coverTimestampMillis = -1L;
            }
        } catch (Exception e) {
            // An exception from resolving the directory or saving the image leaves isSuccess false
            // and applies the same reset as a failed save.
            FeatureToggle2.logException("GenerateCover",
                    "compressVideoWithNewEngine - onTranscodeFirstFrame: error: " + e.getMessage(), e);
            callback.task.coverFilePath = "";
            callback.task.coverTimestampMillis = -1L;
            e.printStackTrace();
        }
        // The job is told about the first frame whether or not the cover was saved; the success
        // flag and reset values carry the outcome.
        SSZMediaJob job = callback.job;
        if (job != null) {
            job.mediaDidCompressFirstFrame(callback.task.videoCompressParams.taskId, isSuccess,
                    callback.task.coverFilePath, callback.task.coverTimestampMillis);
        }
    }

    @Override
    public void onTranscodeProgress(int progress) {
        FeatureToggle2.logInfo("VIVIEN", "onTranscodeProgress:" + progress);
        // The engine's progress value is passed to the job unchanged as the event value.
        SSZMediaJob job = ((CompressVideoTask.ExportEndListener) this.compressTask).job;
        if (job != null) {
            job.mediaDidReceiveEvent("event_export_progress", progress);
        }
    }

    @Override
    public void onTranscodeCanceled(int statusCode) {
        // Cancellation sends only the -2 code and builds no compression report, unlike the success
        // and failure paths.
        this.compressTask.onProcessComplete(-2);
        FeatureToggle2.logInfo("VIVIEN", "onTranscodeCanceled");
    }

    @Override
    public void onTranscodeStart(ReportEntity reportEntity1) {
        // Saved so that the completion and failure paths can attach the engine's report data and
        // status code.
        this.reportEntity = reportEntity1;
        this.startTime = System.currentTimeMillis();
    }

    @Override
    public void onTranscodeFailed(SSZMediaLibException exception, int statusCode) {
        // Same elapsed-time calculation as in onTranscodeCompleted, measured from startMillis.
        long endTime = System.currentTimeMillis() - startMillis;
        // onProcessComplete(-1) runs before the report is built, so the task learns of the failure even if
        // reporting throws.
        SSZMediaGeneralConfig config = MediaViewUtils.getGeneralConfig(editEntity.getJobId());
        this.compressTask.onProcessComplete(-1);
        // If the failure comes before onTranscodeStart, no status code is recorded, but a report
        // is still sent with a null entity.
        if (reportEntity != null) {
            reportEntity.statusCode = statusCode;
        }
        CompressReport report = new CompressReport(endTime, endTime, 0, startMillis,
                "editpage", false);
        report.splitAudio = false;
        MediaViewUtils.reportCompressResult(editEntity.getJobId(), config, editEntity, reportEntity, report);
        FeatureToggle2.logInfo("VIVIEN","onTranscodeFailed:" + ((exception!=null ? exception.getMessage() : "unknown")));
    }
}
