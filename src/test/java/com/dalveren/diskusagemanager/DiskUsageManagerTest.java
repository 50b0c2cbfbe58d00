package com.dalveren.diskusagemanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.dalveren.core.context.BaseContext;
import com.dalveren.core.datastore.DataStore;
import com.dalveren.core.datastore.DataStoreRegistry;
import com.dalveren.core.datastore.DataStoreValue;
import com.dalveren.diskusagemanager.config.CleanupConfig;
import com.dalveren.diskusagemanager.data.DiskManagerData;
import com.dalveren.diskusagemanager.data.FileItem;
import com.dalveren.diskusagemanager.data.StorageInfo;
import com.dalveren.diskusagemanager.util.DefaultCleanUpCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class DiskUsageManagerTest {

    /** A data store in memory, in place of the MMKV one that needs its native library. */
    static class MemoryStore implements DataStore {
        final Map<String, Object> values = new ConcurrentHashMap<>();
        public String getString(String key) { return (String) values.get(key); }
        public String getString(String key, String def) { return values.containsKey(key) ? getString(key) : def; }
        public boolean getBoolean(String key, boolean def) { return values.containsKey(key) ? (Boolean) values.get(key) : def; }
        public boolean contains(String key) { return values.containsKey(key); }
        public long getLong(String key) { return getLong(key, 0L); }
        public long getLong(String key, long def) { return values.containsKey(key) ? ((Number) values.get(key)).longValue() : def; }
        public int getInt(String key, int def) { return values.containsKey(key) ? ((Number) values.get(key)).intValue() : def; }
        public double getDouble(String key, double def) { return values.containsKey(key) ? ((Number) values.get(key)).doubleValue() : def; }
        public void remove(String key) { values.remove(key); }
        public void clearAll() { values.clear(); }
        public String[] getAllKeys() { return values.keySet().toArray(new String[0]); }
        public <T> void getAsync(String key, DataStoreValue<T> value) { values.put(key, value.getValue()); }
    }

    @Test
    public void lowStorageCleansTheRegisteredFoldersAndReportsThem() throws Exception {
        MemoryStore store = new MemoryStore();
        DataStoreRegistry.INSTANCE.setup((baseContext, config) -> store);
        Context context = RuntimeEnvironment.getApplication();
        File folder = new File(context.getCacheDir(), "feed");
        folder.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(folder, "x.bin"))) {
            out.write(new byte[100]);
        }
        CountDownLatch reported = new CountDownLatch(1);
        DiskManagerData[] data = new DiskManagerData[1];
        DiskUsageManagerImpl manager = new DiskUsageManagerImpl(new BaseContext("test", "test", Collections.emptyMap()),
            new CleanupConfig(0.8, 10, TimeUnit.HOURS.toMillis(1), true, d -> {
                data[0] = d;
                reported.countDown();
                return kotlin.Unit.INSTANCE;
            }, Long.MAX_VALUE, Long.MAX_VALUE));
        manager.setGetDirectorySizeApi(path -> new File(path).exists() ? 100L : 0L);
        // Sizes before cleanup come from the storage snapshot, after it from the size API.
        // Not an active callback: it runs only because storage is 95% used.
        manager.registerFileCleanUpEvent(context,
            new DefaultCleanUpCallback("feed", folder.getPath(), null));
        manager.setStorageInfo(new StorageInfo(0, 0, 0, 0, 5, 100,
            Collections.singletonList(new FileItem(100, 100, true, 0, folder.getPath()))));
        for (int i = 0; i < 250 && !store.contains("storage_info"); i++) {
            Thread.sleep(20);
        }

        manager.cleanUp(context);

        assertTrue(reported.await(10, TimeUnit.SECONDS));
        assertFalse(folder.exists());
        assertEquals(folder.getPath(), data[0].getMetrics().get(0).getDirectory());
        assertEquals("Storage limit exceeded", data[0].getMetrics().get(0).getReason());
        assertEquals(100L, data[0].getMetrics().get(0).getFolderInfo().getSpaceFreed());
        assertTrue(store.getLong("last_cleanup_time") > 0);
        assertFalse(store.contains("storage_info"));
    }

    @Test
    public void cleanupIsDueOnlyAfterTheWait() {
        CleanUpPolicy policy = new CleanUpPolicy();
        long now = System.currentTimeMillis();
        long hour = TimeUnit.HOURS.toMillis(1);
        assertTrue(policy.shouldCleanUp(0, hour, Long.MAX_VALUE));
        assertFalse(policy.shouldCleanUp(now - 1000, hour, Long.MAX_VALUE));
        assertTrue(policy.shouldCleanUp(now - 2 * hour, hour, Long.MAX_VALUE));
        // The clock went back past the last run.
        assertTrue(policy.shouldCleanUp(now + hour, hour, Long.MAX_VALUE));
        // The wait is capped by the maximum.
        assertTrue(policy.shouldCleanUp(now - 2000, hour, 1000));
    }
}
