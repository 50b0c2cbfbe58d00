package com.ixtefen.reactpush;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.react.dagger2.ReactAppComponent;
import com.ixtefen.reactpush.data.Manifest;
import com.ixtefen.reactpush.store.ManifestStore;
import com.ixtefen.reactpush.sync.BundleInstaller;
import com.ixtefen.reactpush.sync.SyncListener;
import com.ixtefen.reactpush.util.TaskRunner;

import org.apache.commons.compress.archivers.sevenz.SevenZArchiveEntry;
import org.apache.commons.compress.archivers.sevenz.SevenZOutputFile;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

/**
 * The bundle installer puts the bundles of a 7z archive into the React host's bundle folder and
 * records the extraction, which the bundle sync waits for before it asks the server.
 */
@RunWith(RobolectricTestRunner.class)
public class BundleInstallerTest {
    private ManifestStore store;
    private String bundleDir;

    @Before
    public void setUp() {
        ReactAppComponent component = (ReactAppComponent) ShopeeApplication.get().component;
        store = component.manifestStore();
        bundleDir = component.reactConfig().directoryPath;
    }

    @Test
    public void installReplacesTheBundlesAndRecordsTheExtraction() throws Exception {
        write(new File(bundleDir, "old.bundle"), "old");
        write(new File(bundleDir, "drawable-7/stale.png"), "stale");
        File archive = new File(ShopeeApplication.get().getCacheDir(), "bundles.7z");
        try (SevenZOutputFile out = new SevenZOutputFile(archive)) {
            add(out, "home.bundle", "home-v1");
            add(out, "drawable-hdpi/logo.png", "logo");
        }
        Manifest manifest = new Manifest();
        manifest.setVersion("1.0");

        boolean installed;
        try (InputStream in = new FileInputStream(archive)) {
            installed = new BundleInstaller(store, "7", bundleDir).installBundle(ShopeeApplication.get(), in, manifest);
        }
        awaitTasks();

        assertTrue(installed);
        assertFalse(new File(bundleDir, "old.bundle").exists());
        assertEquals("home-v1", read(new File(bundleDir, "home.bundle")));
        // The bundle set's images take the name of its React version; the old ones are deleted.
        assertEquals("logo", read(new File(bundleDir, "drawable-7/logo.png")));
        assertFalse(new File(bundleDir, "drawable-7/stale.png").exists());
        assertFalse(new File(bundleDir, "drawable-hdpi").exists());
        assertTrue(new File(bundleDir, "js.lock").exists());
        assertTrue(store.loadBundleState().isSyncLocalSucccess());
        assertEquals("1.0", store.manifest().getVersion());
    }

    @Test
    public void unreadableArchiveRecordsAnErrorAndTheSyncAsksNoServer() throws Exception {
        InputStream broken = new InputStream() {
            @Override
            public int read() throws IOException {
                throw new IOException("unreadable");
            }
        };

        boolean installed = new BundleInstaller(store, "7", bundleDir).installBundle(ShopeeApplication.get(), broken, new Manifest());

        assertFalse(installed);
        assertFalse(store.loadBundleState().isSyncLocalSucccess());
        boolean[] changed = {true};
        ShopeeApplication.get().getSyncScheduler().requestSync(new SyncListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onFailure(Exception e) {
            }

            @Override
            public void onComplete(boolean isChanged) {
                changed[0] = isChanged;
            }
        });
        awaitTasks();
        assertFalse(changed[0]);
    }

    @Test
    public void archiveThatIsNot7zRecordsAnError() throws Exception {
        InputStream notArchive = new ByteArrayInputStream("home-v1".getBytes(StandardCharsets.UTF_8));

        boolean installed = new BundleInstaller(store, "7", bundleDir).installBundle(ShopeeApplication.get(), notArchive, new Manifest());

        assertFalse(installed);
        assertFalse(store.loadBundleState().isSyncLocalSucccess());
        assertFalse(new File(bundleDir, "js.lock").exists());
    }

    private static void add(SevenZOutputFile out, String name, String text) throws IOException {
        SevenZArchiveEntry entry = new SevenZArchiveEntry();
        entry.setName(name);
        out.putArchiveEntry(entry);
        out.write(text.getBytes(StandardCharsets.UTF_8));
        out.closeArchiveEntry();
    }

    /** The installer and the sync hand work to the bundle updater's one background thread. */
    private static void awaitTasks() throws Exception {
        TaskRunner.INSTANCE.getExecutor().submit(() -> { }).get(10, TimeUnit.SECONDS);
    }

    private static void write(File file, String text) throws IOException {
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
    }

    private static String read(File file) throws IOException {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }
}
