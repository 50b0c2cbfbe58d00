/*
 * Stops the given Looper after logging under AudioMediaCodecPlayer's tag; quit discards messages
 * still queued, so nothing posted after this task runs.
 */
package com.dalveren.sz.videoengine.decode.audio;

import android.os.Looper;

import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2;

public final class LooperQuitTask implements Runnable {
    public final Looper looper;

    @Override // java.lang.Runnable
    public final void run() {
        Looper looper = this.looper;
        String str = AudioMediaCodecPlayer.TAG;
        FeatureToggle2.i(str, "Quitting audio thread.");
        looper.quit();
    }

    public LooperQuitTask(Looper looper) {
        this.looper = looper;
    }
}
