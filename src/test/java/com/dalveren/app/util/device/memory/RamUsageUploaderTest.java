package com.dalveren.app.util.device.memory;

import static org.junit.Assert.assertTrue;

import com.dalveren.shopeetracker.ShopeeTracker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileWriter;
import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class RamUsageUploaderTest {

    /** A sample after a malformed line is read: while it can't be sent, the journal stays. */
    @Test
    public void sampleAfterAMalformedLineIsKeptUntilSent() throws Exception {
        File journal = RamUsageJournal.INSTANCE.getJournalFile();
        journal.getParentFile().mkdirs();
        try (FileWriter writer = new FileWriter(journal)) {
            writer.write("{\"id\":2,\"st\n");
            writer.write(new RamUsageEntry(2, 1, 300L, 400L, 500L).toJson() + "\n");
        }
        // The tracker isn't running, so nothing can be sent.
        Field instance = ShopeeTracker.class.getDeclaredField("instance");
        instance.setAccessible(true);
        Object tracker = instance.get(null);
        instance.set(null, null);
        try {
            new RamUsageUploader.UploadTask().run();
        } finally {
            instance.set(null, tracker);
        }

        assertTrue(journal.exists());
    }
}
