/*
 * Forwards download events to a MagicFunction. Progress is passed on as a fraction. Complete,
 * cancel and error each clear downloadCall and then call finish with a code of their own, error
 * giving -3. Start, completion and error are logged under the SSZMagicFunction tag; pause does
 * nothing.
 */
package com.dalveren.sz.mediasdk.function.magic;

import com.dalveren.sz.mediasdk.function.base.BaseFunction;
import com.dalveren.sz.mediasdk.mediautils.download.core.DownloadListener;
import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2;

public final class MagicDownloadListener implements DownloadListener {
    public final MagicFunction magicFunction;

    public MagicDownloadListener(MagicFunction magicFunction) {
        this.magicFunction = magicFunction;
    }

    @Override
    public void onComplete(String url, long totalBytes) {
        FeatureToggle2.log("SSZMagicFunction", "download onCompleted: url = " + url);
        MagicFunction magicFunction = this.magicFunction;
        // downloadCall is cleared before finish, so the field no longer refers to the ended
        // download while finish runs.
        magicFunction.downloadCall = null;
        magicFunction.finish(0);
    }

    /**
     * A pause leaves downloadCall and the reported progress as they were.
     */
    @Override
    public void onPause(String url, long currentBytes, long totalBytes) {
    }

    @Override
    public void onStart(String url) {
        FeatureToggle2.log("SSZMagicFunction", "download onStart: url = " + url);
    }

    @Override
    public void onCancel(String url, long currentBytes, long totalBytes) {
        MagicFunction magicFunction = this.magicFunction;
        magicFunction.downloadCall = null;
        // Reports 1, while a completed download reports 0.
        magicFunction.finish(1);
    }

    @Override
    public void onError(String url, long currentBytes, long totalBytes, Exception exc) {
        FeatureToggle2.logWarn("SSZMagicFunction", "download onError: url = " + url + " err = " + exc);
        MagicFunction magicFunction = this.magicFunction;
        magicFunction.downloadCall = null;
        magicFunction.finish(-3);
    }

    @Override
    public void onProgress(String url, long currentBytes, long totalBytes) {
        // Example: 512 of 2048 bytes dispatches 0.25. With totalBytes 0, float division gives NaN
        // or Infinity instead of throwing.
        this.magicFunction.dispatchProgress(((float) currentBytes) / totalBytes);
    }
}
