package com.dalveren.app.application;

import com.dalveren.android.spear.ModuleApiRegistry;
import com.dalveren.app.database.DatabaseManager;
import com.dalveren.app.sdk.ShopeeSdk;
import com.dalveren.app.ui.cookie.CookieDialogManager;
import com.dalveren.luban.module.manager.TaskManager;
import com.facebook.react.bridge.ReactBridge;
import com.facebook.soloader.SoLoader;
import com.google.android.gms.common.GooglePlayServicesUtil;

import java.lang.reflect.Field;
import java.util.Map;

/**
 * The application the tests start (robolectric.properties): the app's own, with SoLoader in its
 * test mode, since this host has no native library folder for the launch's SoLoader.init to read.
 * In that mode the React bridge counts its native library as loaded once a test used a native map,
 * and from then on its markers call into that library; each test starts with it not loaded, as a
 * new process does. Likewise the SDK holder (and the module registry it publishes) is built anew
 * by each test's launch, not kept from an earlier test that replaced or cleared the registry, and
 * the user's database is opened in this test's data folder, not kept with an earlier test's rows,
 * the MMKV stores start empty, the cookie check's flag is unset (the post-launch tasks set it), the
 * APM library's start builds its modules and tasks anew, and play services read the app's
 * version meta-data at a launch.
 */
public class TestApplication extends ShopeeApplication {

    @Override
    public void onCreate() {
        SoLoader.setInTestMode();
        try {
            Field didInit = ReactBridge.class.getDeclaredField("sDidInit");
            didInit.setAccessible(true);
            didInit.setBoolean(null, false);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        ShopeeSdk.instance = null;
        DatabaseManager.userDatabase = null;
        ShadowMMKV.reset();
        CookieDialogManager.cookieAccepted = null;
        ModuleApiRegistry.instanceCache.clear();
        for (String name : new String[] {"taskFactories", "jobs", "runningTasks"}) {
            try {
                Field tasks = TaskManager.class.getDeclaredField(name);
                tasks.setAccessible(true);
                ((Map<?, ?>) tasks.get(null)).clear();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
        // Play services keep the first context they are given for the whole run and read the app's
        // version meta-data through it once: read here, at a launch, not later through the package
        // manager of a test that has ended.
        GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);
        super.onCreate();
    }
}
