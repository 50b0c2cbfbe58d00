/*
 * Reports which player SDK type a view uses. After the react-tag and helper checks in run, the
 * view is found by id in the current activity. Its integer type is wrapped in an SdkType inside a
 * success DataResponse. An unknown id resolves an error DataResponse instead.
 */
package com.dalveren.sz.mmsplayer.player.rn;

import android.app.Activity;

import com.facebook.react.bridge.Promise;
import com.dalveren.react.sdk.bridge.protocol.DataResponse;
import com.dalveren.sz.mmsplayer.MmsPlayerUtils;

import java.util.Objects;

public final class GetSdkTypeTask implements Runnable {
    public final RnMmsPlayerViewModule viewModule;
    public final int reactTag;
    public final int viewId;
    public final String args;
    public final Promise promise;

    public GetSdkTypeTask(RnMmsPlayerViewModule viewModule, int reactTag, int viewId, String args, Promise promise) {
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
            getSdkType(viewId, args, promise, activity);
        }
    }

    private void getSdkType(int viewId, String args, Promise promise, Activity activity) {
        MmsPlayerUtils.logMmsPlayer("", "getSdkType s "+viewId + ","+args);
        // No activity or no promise means an early return and an unresolved promise.
        if (activity == null || promise == null) {
            return;
        }

        MmsPlayerView view = (MmsPlayerView) activity.findViewById(viewId);
        if (view != null) {
            int sdkType = view.getSdkType();
            MmsPlayerUtils.logMmsPlayer("MmsPlayerViewModuleHelper", "#getSdkType " + sdkType);
            // Unlike the position and duration tasks, success here uses the DataResponse envelope,
            // so success and error replies share one format.
            DataResponse<RnMmsPlayerViewModule.SdkType> success = DataResponse.success(new RnMmsPlayerViewModule.SdkType(sdkType));
            promise.resolve(success.toJson());
        } else {
            DataResponse error = DataResponse.error();
            promise.resolve(error.toJson());
        }
    }

}
