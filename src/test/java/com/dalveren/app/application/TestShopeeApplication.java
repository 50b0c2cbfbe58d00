package com.dalveren.app.application;

import com.facebook.soloader.SoLoader;

/**
 * The application the tests start (robolectric.properties): the app's own, with SoLoader in its
 * test mode, since this host has no native library folder for the launch's SoLoader.init to read.
 */
public class TestShopeeApplication extends ShopeeApplication {

    @Override
    public void onCreate() {
        SoLoader.setInTestMode();
        super.onCreate();
    }
}
