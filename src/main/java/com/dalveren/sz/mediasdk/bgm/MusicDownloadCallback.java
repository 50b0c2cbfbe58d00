/*
 * Relays one music download's events from the downloader to MusicHelper's listener on the main
 * thread, tagged with the list index it was created for. Each event logs, then, if a callback is
 * set, hands a runnable to MusicHelper.runOnMainThread. The runnable checks the callback again,
 * because MusicHelper.release() may null it between posting and running. Start maps to
 * DOWNLOAD_IN_ING, pause to DOWNLOAD_IN_QUEUE, cancel to IDLE, error to DOWNLOAD_FAIL and
 * completion to a success result.
 */
package com.dalveren.sz.mediasdk.bgm;

import com.dalveren.sz.mediasdk.data.MusicInfo;
import com.dalveren.sz.mediasdk.mediautils.download.core.DownloadListener;
import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2;
import com.dalveren.sz.mediasdk.mediautils.utils.view.MediaViewUtils;

public class MusicDownloadCallback implements DownloadListener {

    private static final String TAG = "MusicHelper";

    public final MusicHelper helper;
    /**
     * The row index given to MusicHelper.downloadMusic, echoed back unchanged in every state and
     * progress callback so the UI can update that row.
     */
    public final int currentIndex;
    /**
     * The track being downloaded; only onComplete uses it.
     */
    public final MusicInfo info;

    public MusicDownloadCallback(MusicHelper helper, int currentIndex, MusicInfo info) {
        this.helper = helper;
        this.currentIndex = currentIndex;
        this.info = info;
    }

    @Override
    public void onStart(String url) {
        FeatureToggle2.log("MusicHelper", "downloadMusic  onStart url:" + url + ", callback is null:"
                + (helper.callback == null));
        if (helper.callback != null) {
            // runOnMainThread runs the runnable inline when already on the main looper, otherwise
            // it posts it.
            MusicHelper.runOnMainThread(helper, () -> {
                if (helper.callback != null) {
                    helper.callback.onDownloadStateChanged(MusicState.DOWNLOAD_IN_ING, currentIndex);
                }
            });
        }
    }

    @Override
    public void onProgress(String url, long progress, long total) {
        if (helper.callback != null) {
            // A runnable is posted for every progress tick, each carrying the byte counts captured
            // at that moment.
            MusicHelper.runOnMainThread(helper, () -> {
                if (helper.callback != null) {
                    helper.callback.onDownloadProgress(progress, total, currentIndex);
                }
            });
        }
    }

    @Override
    public void onPause(String url, long progress, long total) {
        FeatureToggle2.info(TAG, "downloadMusic  onPause url:" + url + ", callback is null:" + (helper.callback == null) +
                ", progress:" + progress + ", total:" + total);
        if (helper.callback != null) {
            MusicHelper.runOnMainThread(helper, () -> {
                if (helper.callback != null) {
                    // A paused download is reported as queued rather than as failed or idle.
                    helper.callback.onDownloadStateChanged(MusicState.DOWNLOAD_IN_QUEUE, currentIndex);
                }
            });
        }
    }

    @Override
    public void onComplete(String url, long total) {
        FeatureToggle2.info(TAG, "downloadMusic  onError url:" + url + ", callback is null:" + (helper.callback == null) +
                ", total:" + total);
        // Runs whether or not a callback is set, so the downloaded track is recorded even with no
        // UI listening.
        MediaViewUtils.onMusicDownloaded(info);
        if (helper.callback != null) {
            MusicHelper.runOnMainThread(helper, () -> {
                if (helper.callback != null) {
                    // Reports analysis code 0 before DOWNLOAD_SUCCESS without running loudness
                    // analysis; listeners see both within the same main-thread runnable.
                    helper.callback.onAnalyzeResult(0, currentIndex);
                    helper.callback.onDownloadStateChanged(MusicState.DOWNLOAD_SUCCESS, currentIndex);
                }
            });
        }
    }

    @Override
    public void onCancel(String url, long progress, long total) {
        FeatureToggle2.info(TAG, "downloadMusic  onCancel url:" + url + ", callback is null:" + (helper.callback == null) +
                ", progress:" + progress + ", total:" + total);
        if (helper.callback != null) {
            MusicHelper.runOnMainThread(helper, () -> {
                if (helper.callback != null) {
                    // Cancellation puts the row back to IDLE rather than reporting a failure.
                    helper.callback.onDownloadStateChanged(MusicState.IDLE, currentIndex);
                }
            });
        }
    }

    @Override
    public void onError(String url, long progress, long total, Exception e) {
        FeatureToggle2.info(TAG, "downloadMusic  onError url:" + url + ", callback is null:" + (helper.callback == null) +
                ", progress:" + progress + ", total:" + total);
        // The exception may be null; the message is logged as "null" in that case.
        FeatureToggle2.log("MusicHelper", "downloadMusic  onError message:" + (e != null ? e.getMessage() : "null"));
        if (helper.callback != null) {
            MusicHelper.runOnMainThread(helper, () -> {
                if (helper.callback != null) {
                    helper.callback.onDownloadStateChanged(MusicState.DOWNLOAD_FAIL, currentIndex);
                }
            });
        }
    }
}
