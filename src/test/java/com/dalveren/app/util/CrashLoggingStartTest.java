package com.dalveren.app.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.ui.home.native_home.engine.NativeHomeEngine;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The manifest's content provider installs the crash handler: a crash turns the native home page off for later launches. */
@RunWith(RobolectricTestRunner.class)
public class CrashLoggingStartTest {
    @Test
    public void crashTurnsTheNativeHomePageOff() {
        // Robolectric creates a manifest provider on first use; Android creates it at process start.
        ShopeeApplication.get().getContentResolver()
                .acquireContentProviderClient("com.dalveren.es.uncaughtexceptionhandler").close();
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        assertTrue(handler instanceof CrashLoggingExceptionHandler);
        ShopeeApplication.getSharedPrefs("native_home_page").edit().putBoolean("enable_native_home_page", true).commit();
        NativeHomeEngine.enabled = true;
        try {
            ((CrashLoggingExceptionHandler) handler).uncaughtException(Thread.currentThread(), new IllegalStateException("boom"));
        } finally {
            NativeHomeEngine.enabled = false;
        }
        assertFalse(ShopeeApplication.getSharedPrefs("native_home_page").getBoolean("enable_native_home_page", true));
    }
}
