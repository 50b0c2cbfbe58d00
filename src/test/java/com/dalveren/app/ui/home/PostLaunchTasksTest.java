package com.dalveren.app.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.usage.StorageStats;
import android.app.usage.StorageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;
import android.os.storage.StorageManager;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.react.ReactApplication;
import com.dalveren.app.util.AppUtilConstants;
import com.dalveren.arch.network.http.plugin.InterceptorHolder;
import com.ixtefen.android.appkit.logging.AppLogger;
import com.ixtefen.android.appkit.tools.AppTools;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.time.Duration;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The home screen's post-launch tasks (10 s after the start) for a signed-in user: the A/B test
 * config is fetched and kept, the linked Instagram account's token is renewed, the shared files'
 * cache copies and the notification media are cleared, the device's 64-bit support is reported
 * once (the analytics helper is set up with the user) and the app's disk usage is measured.
 */
@RunWith(RobolectricTestRunner.class)
public class PostLaunchTasksTest {
    private static final String API_HOST = HttpUrl.parse(AppUtilConstants.BASE_URLS.get(0)).host();
    private final MockWebServer server = new MockWebServer();
    private final Map<String, RecordedRequest> asked = new ConcurrentHashMap<>();

    @After
    public void tearDown() throws Exception {
        InterceptorHolder.holder.getInterceptors().remove(API_HOST);
        InterceptorHolder.holder.getInterceptors().remove("graph.instagram.com");
        server.shutdown();
    }

    /** Sends the app's requests to that host on to the local server. */
    private Interceptor toServer() {
        return chain -> chain.proceed(chain.request().newBuilder().url(chain.request().url().newBuilder()
                .scheme("http").host(server.getHostName()).port(server.getPort()).build()).build());
    }

    @Test
    public void homeStartRunsTheSignedInUsersPostLaunchTasks() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                asked.put(request.getRequestUrl().encodedPath(), request);
                if (request.getPath().contains("ab_test/get_all_layer_configs")) {
                    return new MockResponse().setBody("{\"error\":0,\"data\":{\"signature\":\"sig-9\","
                            + "\"configs\":[{\"layer_name\":\"home\",\"config_value\":\"1\"}]}}");
                }
                if (request.getPath().startsWith("/refresh_access_token")) {
                    return new MockResponse().setBody(
                            "{\"access_token\":\"token-2\",\"token_type\":\"bearer\",\"expires_in\":5183944}");
                }
                return new MockResponse().setBody("{}");
            }
        });
        server.start();
        InterceptorHolder.holder.getInterceptors().put(API_HOST, toServer());
        InterceptorHolder.holder.getInterceptors().put("graph.instagram.com", toServer());

        ShopeeApplication app = (ShopeeApplication) RuntimeEnvironment.getApplication();
        app.component.getUserInfo().userId = 7;
        // An installed React bundle set (the client stats the tasks send first carry its version).
        ReactApplication.get().component.manifestStore().getPrefs().edit()
                .putString("current_manifest", "{\"version\":\"7\"}").commit();
        app.getSharedPreferences("instagram_auth", Context.MODE_PRIVATE).edit()
                .putString("access_token", "token-1").commit();
        File shared = new File(app.getCacheDir(), "sharing/item.jpg");
        File media = new File(app.getFilesDir(), "notification_media/7:12");
        assertTrue(shared.getParentFile().mkdirs() && shared.createNewFile());
        assertTrue(media.getParentFile().mkdirs() && media.createNewFile());

        // The platform's storage stats of the app.
        StorageStats stats = ReflectionHelpers.callConstructor(StorageStats.class);
        ReflectionHelpers.setField(stats, "codeBytes", 4096L);
        ReflectionHelpers.setField(stats, "dataBytes", 8192L);
        shadowOf(app.getSystemService(StorageStatsManager.class)).addStorageStats(
                StorageManager.UUID_DEFAULT, app.getPackageName(), Process.myUserHandle(), stats);

        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app.getPackageName());
        Robolectric.buildActivity(HomeActivity_.class, main).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        for (int i = 0; i < 300 && !("token-2".equals(instagramToken(app)) && diskUsageLogged(app)
                && !shared.exists() && abTestingData(app).contains("sig-9")); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }

        // The signed-in user's A/B test layers are fetched and kept.
        assertNotNull("the A/B test config wasn't fetched",
                asked.get("/api/v4/deep_platform/ab_test/get_all_layer_configs"));
        assertTrue(abTestingData(app), abTestingData(app).contains("\"signature\":\"sig-9\""));
        // The Instagram token is renewed with the stored one and the new one is kept.
        RecordedRequest renew = asked.get("/refresh_access_token");
        assertNotNull("the Instagram token wasn't renewed", renew);
        assertEquals("ig_refresh_token", renew.getRequestUrl().queryParameter("grant_type"));
        assertEquals("token-1", renew.getRequestUrl().queryParameter("access_token"));
        assertEquals("token-2", instagramToken(app));
        // The shared files' cache copies and the notification media are cleared.
        assertFalse(shared.exists());
        assertFalse(media.getParentFile().exists());
        // The 64-bit report: the analytics helper is set up with the signed-in user and the report
        // is kept as done.
        assertTrue(logged("FirebaseAnalytics", "user " + AppTools.sha256("7")));
        assertTrue(app.component.getStickerStore().is64BitSupportReported.get());
        // The app's disk usage is measured (the package's storage stats were read).
        assertTrue(diskUsageLogged(app));
    }

    /** The A/B config kept for user 7 (the cache reads it back on the next start). */
    private static String abTestingData(Context context) {
        return context.getSharedPreferences("ab_testing_7", Context.MODE_PRIVATE).getString("Data", "");
    }

        private static String instagramToken(Context context) {
        return context.getSharedPreferences("instagram_auth", Context.MODE_PRIVATE).getString("access_token", null);
    }

    private static boolean diskUsageLogged(Context context) {
        return logged(AppLogger.tag, "disk usage: {\"packageName\":\"" + context.getPackageName() + "\"")
                && logged(AppLogger.tag, "\"aidlSuccess\":1,\"dataSize\":8192,")
                && logged(AppLogger.tag, "\"codeSize\":4096,");
    }

    private static boolean logged(String tag, String text) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg.contains(text)) return true;
        }
        return false;
    }
}
