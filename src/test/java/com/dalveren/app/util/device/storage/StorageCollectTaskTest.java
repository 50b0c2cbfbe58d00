package com.dalveren.app.util.device.storage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.data.store.DeviceStorageStore;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The storage collector measures the app's data folder and keeps when and what it reported. */
@RunWith(RobolectricTestRunner.class)
public class StorageCollectTaskTest {

    @Test
    public void collectKeepsTheReportTimeAndDataSize() throws Exception {
        ShopeeApplication app = ShopeeApplication.get();
        File data = app.getCacheDir().getParentFile();
        File files = new File(data, "files");
        files.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(files, "blob"))) {
            out.write(new byte[4096]);
        }
        long before = System.currentTimeMillis();

        new StorageUsageCollector.StorageCollectTask().run();

        DeviceStorageStore store = app.appComponent.deviceStorageStore();
        assertTrue(store.getLastReportTime().get() >= before);
        assertTrue(store.getLastUserDataSize().get() >= 4096L);
    }
}
