/*
 * Stops the given looper; Looper.quit ends the loop without handling messages still queued, so
 * tasks posted after this never run.
 */
package com.dalveren.sz.mediacamera.render;

import android.os.Looper;

import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2;

public final class QuitLooperTask implements Runnable {
    public final Looper looper;

    public QuitLooperTask(final Looper looper) {
        this.looper = looper;
    }

    @Override
    public final void run() {
        FeatureToggle2.log("SSZEglRenderer", "Quitting render thread.");
        looper.quit();
    }
}
