package com.dalveren.sz.videoengine;

import android.graphics.Bitmap;

import com.dalveren.videorecorder.report.entity.ReportEntity;

/**
 * What an export (a record director's run) tells its owner: the start with the run's report,
 * the first frame, progress, and how it ended.
 */
public interface TranscodeCallback {
    void onTranscodeStart(ReportEntity reportEntity);

    void onTranscodeFirstFrame(Bitmap bitmap, long ptsMs);

    void onTranscodeProgress(int progress);

    void onTranscodeCompleted(long value);

    void onTranscodeCanceled(int statusCode);

    void onTranscodeFailed(SSZMediaLibException exception, int statusCode);
}
