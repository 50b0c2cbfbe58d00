package com.dalveren.sz.bizcommon;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;
import com.dalveren.sz.bizcommon.rn.viewpage2.VertViewPagerViewManager;

import java.util.Collections;
import java.util.List;

/**
 * The business views shared by feature modules: the vertical pager.
 */
public class BizCommonReactPackage implements ReactPackage {
    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        return Collections.emptyList();
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        return Collections.<ViewManager>singletonList(new VertViewPagerViewManager());
    }
}
