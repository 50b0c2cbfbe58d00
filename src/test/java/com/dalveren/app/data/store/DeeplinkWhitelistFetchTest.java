package com.dalveren.app.data.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dalveren.app.application.ShopeeApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;

/**
 * The deep link whitelist file that the user component's store fetches reaches the store through
 * its fetch callback: the store keeps the fetched lists and the time of the fetch.
 */
@RunWith(RobolectricTestRunner.class)
public class DeeplinkWhitelistFetchTest {
    @Test
    public void fetchedWhitelistIsStored() throws Exception {
        ShopeeApplication app = (ShopeeApplication) RuntimeEnvironment.getApplication();
        DeeplinkWhitelistStore store = app.appComponent.deeplinkWhitelistStore();
        File fetched = new File(app.getFilesDir(), "deeplink_whitelist.json");
        Files.write(fetched.toPath(), "{\"ES\":[\"pay.example\"]}".getBytes("UTF-8"));

        new ConfigJsonCallback(store).onFileFetched(fetched);

        assertEquals(Collections.singletonList("pay.example"), store.getWhitelist().get("ES"));
        assertTrue(store.getTimestamp() > 0);
    }
}
