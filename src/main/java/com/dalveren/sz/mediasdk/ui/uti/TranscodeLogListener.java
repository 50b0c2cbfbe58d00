/*
 * Transcode callback for one file in a LowResolutionHelper batch, logging each event under the
 * given tag. A completion calls onIncrease(1) so the helper can start the next export. A cancel or
 * failure removes filePath from the cache controller under key 1002 and calls onFail, which stops
 * the rest of the batch.
 */
package com.dalveren.sz.mediasdk.ui.uti;

import android.graphics.Bitmap;

import com.dalveren.sz.mediasdk.mediautils.cache.SSZMediaCacheManager;
import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2;
import com.dalveren.sz.videoengine.SSZMediaLibException;
import com.dalveren.sz.videoengine.TranscodeCallback;
import com.dalveren.videorecorder.report.entity.ReportEntity;

public class TranscodeLogListener implements TranscodeCallback {
    public final String tag;
    public final LowResolutionHelper resolutionHelper;
    public final String filePath;

    public TranscodeLogListener(String tag, LowResolutionHelper resolutionHelper, String filePath) {
        this.tag = tag;
        this.resolutionHelper = resolutionHelper;
        this.filePath = filePath;
    }

    @Override
    public void onTranscodeCompleted(long fileSize) {
        // Each callback instance stands for exactly one export, so it reports a count of 1.
        resolutionHelper.onIncrease(1);
        FeatureToggle2.logInfo("VIVIEN", tag + " onTranscodeCompleted :" + fileSize);
    }

    @Override
    public void onTranscodeFirstFrame(Bitmap bitmap, long ptsMs) {

    }

    @Override
    public void onTranscodeProgress(int progress) {
        FeatureToggle2.logInfo("VIVIEN", tag + " onTranscodeProgress:" + progress);
    }

    @Override
    public void onTranscodeCanceled(int statusCode) {
        // The result of the cache removal is only logged; onFail is called whether or not the
        // entry existed.
        boolean b = SSZMediaCacheManager.getInstance().controller.remove(1002, filePath);
        FeatureToggle2.logInfo("VIVIEN", tag + " onTranscodeCanceled remove:" + b);
        resolutionHelper.onFail();
    }

    @Override
    public void onTranscodeStart(ReportEntity reportEntity) {
        FeatureToggle2.logInfo("VIVIEN", tag + " onTranscodeStart: " + reportEntity.toString());
    }

    @Override
    public void onTranscodeFailed(SSZMediaLibException exception, int statusCode) {
        boolean b = SSZMediaCacheManager.getInstance().controller.remove(1002, filePath);
        FeatureToggle2.logInfo("VIVIEN","onTranscodeFailed remove:" + b);
        resolutionHelper.onFail();
        if (exception != null) {
            exception.getMessage();
        }

    }
}
