/*
 * Lets JavaScript request and release audio focus through an AudioFocusManager created once per
 * module instance. Both bridge methods log the call, delegate to the manager, and then resolve
 * their promise with null. A failure from the manager is only logged and never reaches JavaScript
 * as a rejection.
 */
package com.dalveren.feeds.mediapick.rn;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.module.annotations.ReactModule;
import com.dalveren.feeds.mediapick.MediaPickUtils;
import com.dalveren.feeds.mediapick.logger.MediaPickLogger;
import com.dalveren.feeds.mediapick.util.AudioFocusManager;

@ReactModule(name = MediaPlayerModule.NAME)
public class MediaPlayerModule extends ReactContextBaseJavaModule {

    /**
     * JavaScript looks the module up by the name getName returns, so changing this breaks existing
     * callers.
     */
    public static final String NAME = "MediaPlayerModule";

    public static final String TAG = "MediaPlayerModule";
    public AudioFocusManager mLocalAudioManager;

    public MediaPlayerModule(ReactApplicationContext context) {
        super(context);
        // Built from the app-wide context held by MediaPickUtils, not from the React context
        // passed in.
        mLocalAudioManager = new AudioFocusManager(MediaPickUtils.holder.context);
    }

    @Override
    public String getName() {
        return NAME;
    }

    @ReactMethod
    public void focusGain(Promise promise) {
        MediaPickLogger.logger.log(TAG, "focusGain");
        try {
            mLocalAudioManager.requestFocus();
        } catch (Exception e) {
            MediaPickUtils.logError(TAG, "focusGain exception: " + e.getMessage());
        }
        // The promise is resolved even after a caught exception, so callers cannot tell success
        // from failure.
        promise.resolve(null);
    }

    @ReactMethod
    public void focusLoss(Promise promise) {
        MediaPickLogger.logger.log(TAG, "focusLoss");
        try {
            mLocalAudioManager.abandonFocus();
        } catch (Exception e) {
            MediaPickUtils.logError(TAG, "focusLoss exception: " + e.getMessage());
        }
        promise.resolve(null);
    }
}
