package com.ixtefen.reactpush.v4.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.dalveren.app.react.ReactApplication;
import com.dalveren.app.react.dagger2.ReactAppComponent;
import com.ixtefen.reactpush.store.ManifestStore;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The bundle sync at launch fetches the bundle config the meta manifest names, keeps it, and
 * fetches the launch bundles (flag 1) that aren't on the device; a bundle whose fetch fails stays
 * missing.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchSyncTaskTest {

    private final MockWebServer server = new MockWebServer();

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void launchSyncKeepsTheConfigAndFetchesMissingLaunchBundles() throws Exception {
        String config = "{\"entries\":["
                + "{\"name\":\"home\",\"flag\":1,\"url\":\"" + server.url("/home.bundle") + "\"},"
                + "{\"name\":\"kept\",\"flag\":1,\"url\":\"" + server.url("/kept.bundle") + "\"},"
                + "{\"name\":\"cart\",\"flag\":0,\"url\":\"" + server.url("/cart.bundle") + "\"},"
                + "{\"name\":\"me\",\"flag\":1,\"url\":\"" + server.url("/gone") + "\"}]}";
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                switch (request.getPath()) {
                    case "/config":
                        return new MockResponse().setBody(config);
                    case "/home.bundle":
                        return new MockResponse().setBody("home-js");
                    default:
                        return new MockResponse().setResponseCode(404);
                }
            }
        });
        ReactAppComponent component = ReactApplication.get().component;
        ManifestStore store = component.manifestStore();
        store.getPrefs().edit().putString("meta_manifest", "{\"url\":\"" + server.url("/config") + "\"}").commit();
        File bundleDir = new File(component.reactConfig().directoryPath);
        bundleDir.mkdirs();
        Files.write(new File(bundleDir, "kept.bundle").toPath(), "kept-js".getBytes(StandardCharsets.UTF_8));

        new LaunchSyncTask(component.syncDependencies()).run();

        assertEquals(4, store.bundleConfig().getEntries().size());
        assertEquals("home-js", new String(Files.readAllBytes(new File(bundleDir, "home.bundle").toPath()), StandardCharsets.UTF_8));
        assertEquals("kept-js", new String(Files.readAllBytes(new File(bundleDir, "kept.bundle").toPath()), StandardCharsets.UTF_8));
        assertFalse(new File(bundleDir, "cart.bundle").exists());
        assertFalse(new File(bundleDir, "me.bundle").exists());
        List<String> paths = new ArrayList<>();
        for (int i = server.getRequestCount(); i > 0; i--) {
            paths.add(server.takeRequest().getPath());
        }
        assertEquals(List.of("/config", "/home.bundle", "/gone"), paths);
    }
}
