/*
 * Answers a request for selected details of one player view. run forwards only when the react tag
 * matches. The view is then looked up by id, and the JSON args are read for an infoKeys array. A
 * VideoInfo holding just the requested fields is sent back as a success DataResponse. Only the
 * format key is filled; other keys are accepted and ignored.
 */
package com.dalveren.sz.mmsplayer.player.rn;

import android.app.Activity;

import com.facebook.react.bridge.Promise;
import com.dalveren.react.sdk.bridge.protocol.DataResponse;
import com.dalveren.sz.mmsplayer.MmsPlayerUtils;

import java.util.LinkedList;
import java.util.List;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class GetVideoInfoTask implements Runnable {
    public final RnMmsPlayerViewModule viewModule;
    public final int reactTag;
    public final int viewId;
    public final String args;
    public final Promise promise;

    public GetVideoInfoTask(RnMmsPlayerViewModule viewModule, int reactTag, int viewId, String args, Promise promise) {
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
            getVideoInfo(viewId, args, promise, activity);
        }
    }

    private void getVideoInfo(int viewId, String args, Promise promise, Activity activity) {
        MmsPlayerUtils.logMmsPlayer("MmsPlayerViewModuleHelper", "getVideoInfo " + viewId + "," + args);
        if (activity == null || promise == null) {
            return;
        }

        MmsPlayerView view = (MmsPlayerView) activity.findViewById(viewId);
        if (view == null) {
            DataResponse error = DataResponse.error();
            promise.resolve(error.toJson());
            return;
        }

        List<String> infoKeys = new LinkedList<>();
        // Malformed args or a missing infoKeys array throw JSONException, which is only printed.
        // The keys parsed so far are kept, so the reply is still a success, possibly with no
        // fields set.
        try {
            JSONObject jsObject = new JSONObject(args);
            JSONArray arrayParam = jsObject.getJSONArray("infoKeys");
            for (int i = 0; i < arrayParam.length(); i++) {
                // A non-string element makes this cast throw ClassCastException, which the
                // JSONException handler does not catch.
                infoKeys.add((String) arrayParam.get(i));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RnMmsPlayerViewModule.VideoInfo videoInfo = new RnMmsPlayerViewModule.VideoInfo();
        if (infoKeys.contains("format")) {
            // For example, args {"infoKeys":["format"]} sets format from the view's current URL
            // result.
            videoInfo.format = view.getCurrentUrlResult();
        }

        DataResponse<RnMmsPlayerViewModule.VideoInfo> success = DataResponse.success(videoInfo);
        String result = success.toJson();
        MmsPlayerUtils.logMmsPlayer("MmsPlayerViewModuleHelper", "#getVideoInfo " + result);
        promise.resolve(result);
    }
}
