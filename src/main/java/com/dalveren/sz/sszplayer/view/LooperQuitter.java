/*
 * Quits the render thread's looper. release() posts it behind EglReleaser and any queued tasks, so
 * those run before the thread stops.
 */
package com.dalveren.sz.sszplayer.view;

import android.os.Looper;

import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2;

public final class LooperQuitter implements Runnable {
    public final Looper looper;

    public LooperQuitter(Looper looper) {
        this.looper = looper;
    }

    @Override
    public final void run() {
        Looper looper = this.looper;
        FeatureToggle2.log("SSZVideoPlayerEgl", "Quitting render thread.");
        looper.quit();
    }
}
