package com.dalveren.sz.mediasdk.diskusage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.dalveren.diskusagemanager.data.CleanupReason;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class SSZExternalDiskUsageCallbackTest {

    @Test
    public void cleanupClearsOnlyTheLogDirectory() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File logs = new File(context.getFilesDir(), "sz_logs");
        File emoji = new File(context.getFilesDir(), "SSZEmoji");
        assertTrue(logs.mkdirs() || logs.isDirectory());
        assertTrue(emoji.mkdirs() || emoji.isDirectory());
        assertTrue(new File(logs, "a.log").createNewFile());
        assertTrue(new File(emoji, "e.png").createNewFile());

        SSZExternalDiskUsageCallback callback = new SSZExternalDiskUsageCallback(context);
        assertEquals(3, callback.getDirectories().size());
        callback.cleanup(CleanupReason.StorageLimitExceeded.INSTANCE);

        assertFalse(logs.exists());
        assertTrue(new File(emoji, "e.png").exists());
    }
}
