package com.dalveren.app.ui.home.native_home;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.application.shopeetask.HomeWarmUpTask;
import com.dalveren.app.react.ReactApplication;
import com.dalveren.app.ui.home.native_home.configs.NativeHomeConfigs;

import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The launch's warm-up task reads the native home's cached layout (KeyedCallable over NativeHomeLoader). */
@RunWith(RobolectricTestRunner.class)
public class HomeLayoutPreloadTest {

    @Test
    public void theWarmUpReadsTheCachedLayout() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ShopeeApplication.getSharedPrefs("native_home_page").edit().putBoolean("enable_native_home_page", true).commit();
        NativeHomeConfigs.instance.reload();
        String layout = "{\"layout_id\":7}";
        try (FileOutputStream out = app.openFileOutput(HomePreloader.LAYOUT_CACHE, Context.MODE_PRIVATE)) {
            out.write(layout.getBytes(StandardCharsets.UTF_8));
        }

        new HomeWarmUpTask("ShopeeHeavyObjectTask", false, ShopeeApplication.get()).execute("main");

        assertEquals(layout, ReactApplication.get().component.homePreloader().getCachedLayout());
    }
}
