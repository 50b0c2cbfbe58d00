package com.dalveren.sz.mmsplayer.player.rn;

import android.app.Activity;

import com.facebook.react.bridge.Promise;
import com.dalveren.sz.mmsplayer.MmsPlayerUtils;

import java.util.Objects;

/**
 * Destroys the player view with the given id if the module's react tag still matches. The promise
 * is resolved once the destroy call has been handled.
 */
public final class DestroyTask implements Runnable {
    public final RnMmsPlayerViewModule viewModule;
    public final int reactTag;
    public final int viewId;
    public final String args;
    public final Promise promise;

    public DestroyTask(RnMmsPlayerViewModule viewModule, int reactTag, int viewId, String args, Promise promise) {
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
            destroy(viewId, args, promise, activity);
        }
    }

    private void destroy(int viewId, String args, Promise promise, Activity activity) {
        MmsPlayerUtils.logMmsPlayer("MmsPlayerViewModuleHelper", "destroy " + viewId + "," + args);
        // With no activity the view cannot be found, and the call is a no-op.
        if (activity == null) {
            promise.resolve(null);
            return;
        }
        MmsPlayerView view = (MmsPlayerView) activity.findViewById(viewId);
        // An unknown view id is ignored.
        if (view != null) {
            view.destroy();
        }
        promise.resolve(null);
    }
}
