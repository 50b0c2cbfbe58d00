package com.dalveren.app.ui.home;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.network.http.data.FeatureToggle;
import com.dalveren.app.react.ReactApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The home screen's presenter starts the post-launch tasks 10 s after the start; with the disk
 * usage toggles on, they register the cleanup callbacks and the launch cleanup deletes the stale
 * React manifest preferences file.
 */
@RunWith(RobolectricTestRunner.class)
// A sandbox of its own: the disk usage flags are read once per process (an earlier test reads them
// off).
@Config(instrumentedPackages = "com.dalveren.app.diskusagemanager")
public class HomeDiskCleanupTest {

    private static FeatureToggle on(String name) {
        FeatureToggle toggle = new FeatureToggle();
        toggle.name = name;
        toggle.toggle = true;
        return toggle;
    }

    @Test
    public void homeStartRunsTheLaunchCleanup() throws Exception {
        ShopeeApplication app = (ShopeeApplication) RuntimeEnvironment.getApplication();
        List<FeatureToggle> toggles = new ArrayList<>();
        toggles.add(on("8522c514089b30ee64008f3406dd0d5daa062d4f5cac64d396fec2b976733f35"));
        toggles.add(on("e51a7a74b41517edc76b38563110163b68e70c37ce34622257d208184d6aec95"));
        toggles.add(on("22a2b53bf37f1b1e61edcd55ae1129ae0461efa89aa387bfb21cf87ffabd8990"));
        toggles.add(on("f03762428a6f252b1dbd9817321986e1dec6b89a77b1c537eef6a3a745c02f89"));
        app.component.getFeatureToggleManager().setFeatureToggles(toggles);
        // An installed React bundle set (the client stats the tasks send carry its version).
        ReactApplication.get().component.manifestStore().getPrefs().edit()
                .putString("current_manifest", "{\"version\":\"7\"}").commit();
        File stale = new File(app.getFilesDir().getParent(), "shared_prefs/react_manifest_v4.split.hermes.xxhdpi.xml");
        stale.getParentFile().mkdirs();
        assertTrue(stale.createNewFile() || stale.exists());

        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app.getPackageName());
        Robolectric.buildActivity(HomeActivity_.class, main).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));

        for (int i = 0; i < 300 && stale.exists(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertFalse("the launch cleanup left the stale file", stale.exists());
    }
}
