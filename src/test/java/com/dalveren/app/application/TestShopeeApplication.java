package com.dalveren.app.application;

import com.dalveren.sz.bizcommon.AppContextHolder;
import com.facebook.soloader.SoLoader;

/**
 * The application the tests start (robolectric.properties): the app's own, with SoLoader in its
 * test mode, since this host has no native library folder for the launch's SoLoader.init to read.
 * It also hands the friends library its application, which the friends plug-in's start
 * (FriendsModuleFeatureProvider.init, not in the build yet) does in the app: the SDK's contact
 * store, built at start, reads it.
 */
public class TestShopeeApplication extends ShopeeApplication {

    @Override
    public void onCreate() {
        SoLoader.setInTestMode();
        AppContextHolder.setApp(this);
        super.onCreate();
    }
}
