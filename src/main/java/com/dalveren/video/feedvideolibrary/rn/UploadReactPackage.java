/*
 * React Native package that registers the video upload module and the picture upload module with
 * the given React context and adds no view managers.
 */
package com.dalveren.video.feedvideolibrary.rn;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;
import com.dalveren.sz.picuploadsdk.rn.MMCUploadSDKModule;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class UploadReactPackage implements ReactPackage {
    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        // Each call makes fresh module instances bound to the context passed in.
        List<NativeModule> modules = new ArrayList<>();
        // 上传相关
        modules.add(new SZUploadSDKModule(reactContext));

        // 图片上传相关
        modules.add(new MMCUploadSDKModule(reactContext));

        return modules;
    }
    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        return Collections.emptyList();
    }
}
