package com.ixtefen.reactpush;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.pushnotification.PushNotificationHandler;
import com.dalveren.app.react.dagger2.ReactAppComponent;
import com.dalveren.app.util.AppUtilConstants;
import com.dalveren.arch.network.http.plugin.InterceptorHolder;
import com.dalveren.intercomprotocol.PushProvider;
import com.google.gson.Gson;
import com.ixtefen.reactpush.data.BundleState;
import com.ixtefen.reactpush.store.ManifestStore;
import com.ixtefen.reactpush.sync.SyncListener;
import com.ixtefen.reactpush.util.TaskRunner;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * A push that asks for a bundle update runs the React bundle sync: it asks the API server for the
 * latest manifest, fetches it and brings its changed bundles into the React host's folder.
 */
@RunWith(RobolectricTestRunner.class)
public class BundleSyncTest {
    private final String apiHost = HttpUrl.parse(AppUtilConstants.BASE_URLS.get(0)).host();
    private final MockWebServer server = new MockWebServer();
    /** The local server's answers by path; a path it doesn't hold answers 500. */
    private final Map<String, String> bodies = new HashMap<>();
    /** The paths the local server was asked for (other parts of the app may call the API host too). */
    private final List<String> asked = Collections.synchronizedList(new ArrayList<>());
    private ManifestStore store;
    private File bundleDir;

    @Before
    public void setUp() throws Exception {
        // A sync that an earlier test or the start queued finishes first, so it can't ask this
        // test's server.
        awaitSync();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                asked.add(request.getPath());
                String body = bodies.get(request.getPath());
                return body != null ? new MockResponse().setBody(body) : new MockResponse().setResponseCode(500);
            }
        });
        server.start();
        // The API server's requests go to the local server.
        InterceptorHolder.holder.getInterceptors().put(apiHost, chain -> chain.proceed(chain.request().newBuilder()
                .url(server.url(chain.request().url().encodedPath())).build()));
        ReactAppComponent component = (ReactAppComponent) ShopeeApplication.get().component;
        store = component.manifestStore();
        bundleDir = new File(component.reactConfig().directoryPath);
        File[] left = bundleDir.listFiles();
        for (int i = 0; left != null && i < left.length; i++) {
            left[i].delete();
        }
        // The bundles on the device were extracted.
        BundleState state = new BundleState();
        state.setSyncLocalSuccess();
        store.getPrefs().edit().putString(ManifestStore.KEY_BUNDLE_STATE, new Gson().toJson(state)).commit();
    }

    @After
    public void tearDown() throws Exception {
        InterceptorHolder.holder.getInterceptors().remove(apiHost);
        server.shutdown();
    }

    @Test
    public void bundleUpdatePushSyncsTheManifestAndItsBundles() throws Exception {
        serveVersion("2.0", "home-v2");

        new PushNotificationHandler(ShopeeApplication.get(), PushProvider.HMS).handlePushMessage(rnUpdatePush());
        awaitSync();

        assertEquals("home-v2", read(new File(bundleDir, "home.bundle")));
        assertEquals("2.0", store.manifest().getVersion());
        assertTrue(store.loadPendingManifest().isEmpty());
    }

    @Test
    public void failedBundleFetchIsRetriedFromThePendingManifest() throws Exception {
        serveVersion("3.0", "home-v3");
        bodies.remove("/home.bundle");
        boolean[] failed = {false};
        ShopeeApplication.get().getSyncScheduler().requestSync(new Listener() {
            @Override
            public void onFailure(Exception e) {
                failed[0] = true;
            }
        });
        awaitSync();
        assertTrue(failed[0]);
        assertFalse(store.loadPendingManifest().isEmpty());
        assertFalse(new File(bundleDir, "home.bundle").exists());

        // The server's version is taken now; the next sync fetches the pending manifest's bundles.
        bodies.put("/home.bundle", "home-v3");
        boolean[] changed = {false};
        ShopeeApplication.get().getSyncScheduler().requestSync(new Listener() {
            @Override
            public void onComplete(boolean isChanged) {
                changed[0] = isChanged;
            }
        });
        awaitSync();
        assertTrue(changed[0]);
        assertEquals("home-v3", read(new File(bundleDir, "home.bundle")));
        assertEquals("3.0", store.manifest().getVersion());
    }

    @Test
    public void syncAsksNoServerUntilTheDeviceBundlesWereExtracted() throws Exception {
        serveVersion("4.0", "home-v4");
        store.getPrefs().edit().remove(ManifestStore.KEY_BUNDLE_STATE).commit();
        boolean[] changed = {true};
        ShopeeApplication.get().getSyncScheduler().requestSync(new Listener() {
            @Override
            public void onComplete(boolean isChanged) {
                changed[0] = isChanged;
            }
        });
        awaitSync();
        assertFalse(changed[0]);
        assertFalse(asked.toString(), asked.contains("/api/v4/react/manifest_info"));
        assertFalse(asked.toString(), asked.contains("/manifest.json"));
        assertFalse(new File(bundleDir, "home.bundle").exists());
    }

    @Test
    public void olderServerManifestLeavesTheNewerInstalledBundles() throws Exception {
        serveVersion("1.0", "home-v1");
        Files.write(new File(bundleDir, "home.bundle").toPath(), "home-v5".getBytes(StandardCharsets.UTF_8));
        store.getPrefs().edit().putString(ManifestStore.KEY_CURRENT_MANIFEST, "{\"version\":\"5.0\",\"plugins\":"
                + "[{\"name\":\"home\",\"bundleMd5\":\"home-v5\"}]}")
                .putStringSet("current_bundles", Collections.singleton("home")).commit();
        ShopeeApplication.get().getSyncScheduler().requestSync(new Listener() { });
        awaitSync();
        assertEquals("home-v5", read(new File(bundleDir, "home.bundle")));
        assertEquals("5.0", store.manifest().getVersion());
    }

    private void serveVersion(String version, String script) {
        bodies.put("/api/v4/react/manifest_info",
                "{\"rnVersion\":\"" + version + "\",\"url\":\"" + server.url("/manifest.json") + "\"}");
        bodies.put("/manifest.json", "{\"version\":\"" + version
                + "\",\"plugins\":[{\"name\":\"home\",\"bundleMd5\":\"" + script + "\",\"url\":\""
                + server.url("/home.bundle") + "\"}]}");
        bodies.put("/home.bundle", script);
    }

    private static Map<String, String> rnUpdatePush() {
        Map<String, String> push = new HashMap<>();
        push.put("content", "Update");
        push.put("parameter", "0,0,0,0,0,0,1");
        push.put("noti_id", "1");
        return push;
    }

    /** The sync runs on the bundle updater's one background thread. */
    private static void awaitSync() throws Exception {
        TaskRunner.INSTANCE.getExecutor().submit(() -> { }).get(10, TimeUnit.SECONDS);
    }

    private static String read(File file) throws Exception {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }

    private abstract static class Listener implements SyncListener {
        @Override
        public void onStart() {
        }

        @Override
        public void onFailure(Exception e) {
        }

        @Override
        public void onComplete(boolean isChanged) {
        }
    }
}
