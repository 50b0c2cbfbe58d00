package com.dalveren.sz.mmsplayer.player.rn;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.UiThreadUtil;
import com.dalveren.react.sdk.activity.ActivityContext;
import com.dalveren.react.sdk.bridge.modules.base.BaseBridgeModule;
import com.dalveren.react.sdk.bridge.modules.base.ReactBaseModule;
import com.dalveren.sz.mmsplayer.urlgenerate.UrlResult;
import com.google.gson.annotations.SerializedName;

/**
 * Player commands for the MmsPlayerView elements of the calling screen: each call names the
 * screen's root tag and the view id, runs on the UI thread, and resolves its promise with a
 * DataResponse JSON (play, pause and seek resolve nothing; destroy resolves null).
 */
public class RnMmsPlayerViewModule extends ReactBaseModule<RnMmsPlayerViewModule.ViewModuleHelper> {
    public static final String NAME = "MMSPlayerViewModule";

    public RnMmsPlayerViewModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return NAME;
    }

    /**
     * The current activity, for the command tasks (React's own getter is protected).
     */
    public android.app.Activity currentActivity() {
        return getCurrentActivity();
    }

    @Override
    public ViewModuleHelper initHelper(ActivityContext activityContext) {
        return new ViewModuleHelper();
    }

    @ReactMethod
    public void play(int reactTag, int viewId, String args, Promise promise) {
        UiThreadUtil.runOnUiThread(new PlayTask(this, reactTag, viewId, args, promise));
    }

    @ReactMethod
    public void pause(int reactTag, int viewId, String args, Promise promise) {
        UiThreadUtil.runOnUiThread(new PauseTask(this, reactTag, viewId, args, promise));
    }

    @ReactMethod
    public void seekTo(int reactTag, int viewId, String args, Promise promise) {
        UiThreadUtil.runOnUiThread(new SeekTask(this, reactTag, viewId, args, promise));
    }

    @ReactMethod
    public void destroy(int reactTag, int viewId, String args, Promise promise) {
        UiThreadUtil.runOnUiThread(new DestroyTask(this, reactTag, viewId, args, promise));
    }

    @ReactMethod
    public void getCurrentPosition(int reactTag, int viewId, String args, Promise promise) {
        UiThreadUtil.runOnUiThread(new GetCurrentPositionTask(this, reactTag, viewId, args, promise));
    }

    @ReactMethod
    public void getDuration(int reactTag, int viewId, String args, Promise promise) {
        UiThreadUtil.runOnUiThread(new GetDurationTask(this, reactTag, viewId, args, promise));
    }

    @ReactMethod
    public void getSdkType(int reactTag, int viewId, String args, Promise promise) {
        UiThreadUtil.runOnUiThread(new GetSdkTypeTask(this, reactTag, viewId, args, promise));
    }

    @ReactMethod
    public void getVideoInfo(int reactTag, int viewId, String args, Promise promise) {
        UiThreadUtil.runOnUiThread(new GetVideoInfoTask(this, reactTag, viewId, args, promise));
    }

    @ReactMethod
    public void bandwidthEstimate(Promise promise) {
        UiThreadUtil.runOnUiThread(new BandwidthEstimateTask(promise));
    }

    /**
     * The module's part kept by each screen.
     */
    public static class ViewModuleHelper extends BaseBridgeModule {
    }

    public static class SdkType {
        @SerializedName("sdkType")
        public final int sdkType;

        public SdkType(int sdkType) {
            this.sdkType = sdkType;
        }
    }

    public static class VideoInfo {
        @SerializedName("format")
        public UrlResult format;
    }

    public static class RnBandwidthEstimate {
        @SerializedName("bandwidthEstimate")
        public final long bandwidthEstimate;

        public RnBandwidthEstimate(long bandwidthEstimate) {
            this.bandwidthEstimate = bandwidthEstimate;
        }
    }
}
