/*
 * Registers the feed media bridge with React Native by exposing two native modules and the review
 * template input view manager.
 */
package com.dalveren.feeds.mediapick.rn;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;
import com.dalveren.feeds.mediapick.rn.view.templateinput.ReviewTemplateInputManager;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unused")
public class MediaPickReactPackage implements ReactPackage {
    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        // Each call builds fresh module instances bound to the given context, and nothing is
        // cached between calls.
        ArrayList<NativeModule> list = new ArrayList<>();
        list.add(new FeedMediaSelectModule(reactContext));
        list.add(new MediaPlayerModule(reactContext));
        return list;
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        // This is the only view manager exposed, so new native views must be added here.
        List<ViewManager> list = new ArrayList<>();
        list.add(new ReviewTemplateInputManager());
        return list;
    }
}
