/*
 * Moves one player view to a new time given in the JSON args. run forwards only when the module
 * confirms the react tag and a helper exists. seek parses args with Gson, finds the view by id and
 * calls seekTo with the integer seekTime field. No path resolves the promise.
 */
package com.dalveren.sz.mmsplayer.player.rn;

import android.app.Activity;

import com.facebook.react.bridge.Promise;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.dalveren.sz.mmsplayer.MmsPlayerUtils;

import java.lang.reflect.Type;
import java.util.Objects;

public final class SeekTask implements Runnable {
    public final RnMmsPlayerViewModule viewModule;
    public final int reactTag;
    public final int viewId;
    public final String args;
    public final Promise promise;

    public SeekTask(RnMmsPlayerViewModule viewModule, int reactTag, int viewId, String args, Promise promise) {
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
            seek(viewId, args, promise, activity);
        }
    }

    private void seek(int viewId, String args, Promise promise, Activity activity) {
        MmsPlayerUtils.logMmsPlayer("MmsPlayerViewModuleHelper", "seekTo " + viewId + "," + args);
        if (activity == null) {
            return;
        }
        // Gson returns null for null or empty args, and the check below turns that into a silent
        // return. Malformed JSON throws JsonSyntaxException instead.
        Object parsed = new Gson().fromJson(args, (Type) JsonObject.class);
        JsonObject rnMmsPlayArgs = com.google.gson.internal.Primitives.wrap(JsonObject.class).cast(parsed);
        MmsPlayerView view = (MmsPlayerView) activity.findViewById(viewId);
        if (rnMmsPlayArgs == null || view == null) return;
        // A missing seekTime makes get return null, so getAsInt throws NullPointerException. For
        // example, {"seekTime":3000} seeks to 3000.
        view.seekTo(rnMmsPlayArgs.get("seekTime").getAsInt());
    }
}
