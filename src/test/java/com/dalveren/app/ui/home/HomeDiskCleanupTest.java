package com.dalveren.app.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.work.WorkManager;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.data.store.setting.SettingConfig;
import com.dalveren.app.network.http.data.FeatureToggle;
import com.dalveren.app.pushnotification.ShopeeNotificationSound;
import com.dalveren.app.react.ReactApplication;
import com.dalveren.app.web.WebRegister;
import com.dalveren.core.servicerouter.ServiceRouter;
import com.dalveren.diskusagemanager.DiskCleanUpRegistry;
import com.dalveren.diskusagemanager.DiskUsageManager;
import com.tencent.mmkv.MMKV;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The home screen's presenter starts the post-launch tasks 10 s after the start; with the disk
 * usage toggles on, they register the cleanup callbacks and the launch cleanup deletes the stale
 * React manifest preferences file, the older MMKV manifests and the old bundle folder, and the
 * stored notification sound that isn't on the device yet is downloaded; the plug-ins' post-launch
 * work runs, and with data points on the data point job is scheduled.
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
    public void homeStartRunsThePostLaunchTasks() throws Exception {
        ShopeeApplication app = (ShopeeApplication) RuntimeEnvironment.getApplication();
        List<FeatureToggle> toggles = new ArrayList<>();
        toggles.add(on("8522c514089b30ee64008f3406dd0d5daa062d4f5cac64d396fec2b976733f35"));
        toggles.add(on("e51a7a74b41517edc76b38563110163b68e70c37ce34622257d208184d6aec95"));
        toggles.add(on("22a2b53bf37f1b1e61edcd55ae1129ae0461efa89aa387bfb21cf87ffabd8990"));
        toggles.add(on("f03762428a6f252b1dbd9817321986e1dec6b89a77b1c537eef6a3a745c02f89"));
        app.component.getFeatureToggleManager().setFeatureToggles(toggles);
        // Robolectric creates a manifest provider on first use; Android creates WorkManager's at
        // process start. Data points on for every user: the tasks schedule the data point job.
        app.getContentResolver().acquireContentProviderClient("com.dalveren.es.androidx-startup").close();
        app.component.settingConfigStore().setConfig(WebRegister.GSON.fromJson(
                "{\"data_point_sample_rate\":{\"default\":100}}", SettingConfig.class));
        // An installed React bundle set (the client stats the tasks send carry its version).
        ReactApplication.get().component.manifestStore().getPrefs().edit()
                .putString("current_manifest", "{\"version\":\"7\"}").commit();
        File stale = new File(app.getFilesDir().getParent(), "shared_prefs/react_manifest_v4.split.hermes.xxhdpi.xml");
        stale.getParentFile().mkdirs();
        assertTrue(stale.createNewFile() || stale.exists());
        // MMKV keeps the React manifests of older platform versions (v5 here, v6 the newest on
        // the device), and an old v6 bundle folder stands in the React folder.
        File oldManifest = new File(MMKV.getRootDir(), "react_manifest_v5.split.hermes.xhdpi");
        File manifest = new File(MMKV.getRootDir(), "react_manifest_v6.split.hermes.xhdpi");
        File oldBundles = new File(app.getFilesDir().getParent(), "app_react/v6.split.hermes.xhdpi");
        manifest.getParentFile().mkdirs();
        assertTrue(oldManifest.createNewFile() && manifest.createNewFile() && oldBundles.mkdirs());

        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/bell.mp3", exchange -> {
            exchange.sendResponseHeaders(200, 4);
            exchange.getResponseBody().write(new byte[] {1, 2, 3, 4});
            exchange.close();
        });
        server.start();
        ShopeeNotificationSound bell = new ShopeeNotificationSound("5", false, "bell",
                Collections.singletonMap("en", "Bell"),
                "http://localhost:" + server.getAddress().getPort() + "/bell.mp3", true);
        app.component.getNotiSoundConfigStore().soundConfigs.set(Collections.singletonList(bell));

        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app.getPackageName());
        Robolectric.buildActivity(HomeActivity_.class, main).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));

        DiskCleanUpRegistry registry = ServiceRouter.INSTANCE.findService(DiskCleanUpRegistry.class);
        for (int i = 0; i < 300 && (stale.exists() || oldManifest.exists() || oldBundles.exists()
                || !bell.getRingtoneFile().exists() || !hasCallback(registry, "media_sdk")); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        server.stop(0);
        assertFalse("the launch cleanup left the stale file", stale.exists());
        assertFalse("the old React manifest wasn't cleaned", oldManifest.exists());
        assertTrue("the newest React manifest was cleaned", manifest.exists());
        assertFalse("the old React bundle folder wasn't cleaned", oldBundles.exists());
        assertTrue("the missing ringtone wasn't downloaded", bell.getRingtoneFile().exists());
        // The plug-ins' post-launch work runs: the media SDK adds its cleanup callbacks.
        assertTrue("the media SDK's cleanup wasn't registered", hasCallback(registry, "media_sdk"));
        assertEquals(1, WorkManager.getInstance(app).getWorkInfosForUniqueWork("DataPointService").get().size());
    }

    private static boolean hasCallback(DiskCleanUpRegistry registry, String name) {
        for (DiskUsageManager.DiskCleanUpCallback callback : registry.getEarlyCallbacks()) {
            if (name.equals(callback.getName())) return true;
        }
        return false;
    }
}
