/*
 * Pauses one player view on request from JavaScript. run calls pause only when the module confirms
 * the react tag, after requiring a non-null helper. pause finds the view by id in the current
 * activity and does nothing when the activity or the view is missing. No path here resolves the
 * promise.
 */
package com.dalveren.sz.mmsplayer.player.rn;

import android.app.Activity;

import com.facebook.react.bridge.Promise;
import com.dalveren.sz.log.SzLogger;
import com.dalveren.sz.mmsplayer.MmsPlayerUtils;

import java.util.Objects;

public final class PauseTask implements Runnable {
    public final RnMmsPlayerViewModule viewModule;
    public final int reactTag;
    public final int viewId;
    public final String args;
    public final Promise promise;

    public PauseTask(RnMmsPlayerViewModule viewModule, int reactTag, int viewId, String args, Promise promise) {
        this.viewModule = viewModule;
        this.promise = promise;
        this.reactTag = reactTag;
        this.viewId = viewId;
        this.args = args;
    }

    @Override public final void run() {
        if (viewModule.isMatchingReactTag(reactTag)) {
            RnMmsPlayerViewModule.ViewModuleHelper helper = viewModule.getHelper();
            Activity activity = viewModule.currentActivity();
            Objects.requireNonNull(helper);
            pause(viewId, args, promise, activity);
        }
    }

    private void pause(int viewId, String args, Promise promise, Activity activity) {
        MmsPlayerUtils.logMmsPlayer("MmsPlayerViewModuleHelper", "pause " + viewId + "," + args);
        if (activity == null) {
            return;
        }
        MmsPlayerView view = (MmsPlayerView) activity.findViewById(viewId);
        if (view != null) {
            // Any Throwable from the player is caught, so a failed pause does not propagate. The
            // logger is initialized before the error is recorded.
            try {
                view.pause();
            } catch (Throwable e) {
                MmsPlayerUtils.initLogger();
                SzLogger.e(e, "|MmsPlayer|MmsPlayerViewModuleHelper pause", false, false);
            }
        }
    }
}
