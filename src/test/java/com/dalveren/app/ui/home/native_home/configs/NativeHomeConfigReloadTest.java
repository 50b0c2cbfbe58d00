package com.dalveren.app.ui.home.native_home.configs;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.os.Looper;

import com.dalveren.app.application.ShopeeApplication;
import com.ixtefen.android.appkit.eventbus.EventBus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The native home's config is read again when the feature toggles or the CCMS config update, and
 * kept until then.
 */
@RunWith(RobolectricTestRunner.class)
public class NativeHomeConfigReloadTest {

    @Test
    public void aToggleOrCcmsUpdateReloadsTheConfig() {
        RuntimeEnvironment.getApplication();
        NativeHomeConfigs config = NativeHomeConfigs.instance;
        SharedPreferences prefs = ShopeeApplication.getSharedPrefs("native_home_page");
        prefs.edit().putBoolean("enable_native_home_page", true).commit();
        config.reload();

        prefs.edit().putBoolean("enable_native_home_page", false).commit();
        assertTrue(config.isEnabled());
        EventBus.post("ON_FEATURE_TOGGLE_UPDATE", null, EventBus.BusType.NETWORK_BUS);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(config.isEnabled());

        prefs.edit().putBoolean("enable_native_home_page", true).commit();
        EventBus.post("ON_CCMS_UPDATE", null, EventBus.BusType.NETWORK_BUS);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(config.isEnabled());
    }
}
