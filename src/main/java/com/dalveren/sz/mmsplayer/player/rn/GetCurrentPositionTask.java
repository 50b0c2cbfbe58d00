/*
 * Resolves a JavaScript promise with the playback position of one player view. run acts only when
 * the module confirms that the captured react tag still matches. It then requires a non-null
 * helper, takes the current activity and looks the view up by id. The reply is either a bare JSON
 * object with the position or a DataResponse error when no view has that id.
 */
package com.dalveren.sz.mmsplayer.player.rn;

import android.app.Activity;

import com.facebook.react.bridge.Promise;
import com.google.gson.JsonObject;
import com.dalveren.react.sdk.bridge.protocol.DataResponse;
import com.dalveren.sz.mmsplayer.MmsPlayerUtils;

import java.util.Objects;

public final class GetCurrentPositionTask implements Runnable {
    public final RnMmsPlayerViewModule viewModule;
    public final int reactTag;
    public final int viewId;
    public final String args;
    public final Promise promise;

    public GetCurrentPositionTask(RnMmsPlayerViewModule viewModule, int reactTag, int viewId, String args, Promise promise) {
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
            getCurrentPosition(viewId, args, promise, activity);
        }
    }

    private void getCurrentPosition(int viewId, String args, Promise promise, Activity activity) {
        MmsPlayerUtils.logMmsPlayer("", "getCurrentPosition s "+viewId + ","+args);
        // With no activity or no promise, the method returns without resolving anything, so the
        // JavaScript caller's promise stays pending.
        if (activity == null || promise == null) {
            return;
        }
        MmsPlayerView view = (MmsPlayerView) activity.findViewById(viewId);
        if (view != null) {
            // The position is narrowed to int before it goes into JSON, so the reply looks like
            // {"currentPosition":1234}.
            int currentPosition = (int) view.getCurrentPosition();

            JsonObject data = new JsonObject();
            data.addProperty("currentPosition", currentPosition);

            String resultStr = data.toString();
            MmsPlayerUtils.logMmsPlayer("MmsPlayerViewModuleHelper", "getCurrentPosition " + resultStr);
            promise.resolve(resultStr);
        } else {
            DataResponse error = DataResponse.error();
            promise.resolve(error.toJson());
        }
    }
}
