package com.dalveren.luban.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.util.Base64;

import com.dalveren.android.spear.ModuleApiRegistry;
import com.dalveren.luban.api.network.NetworkModuleApi;
import com.dalveren.luban.api.network.okhttp.data.NetInfo;
import com.dalveren.luban.module.ModuleState;
import com.dalveren.shopeetracker.eventhandler.CacheManager;
import com.dalveren.shopeetracker.eventhandler.cache.CacheModel;
import com.dalveren.shopeetracker.manager.ExecutorsManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.util.List;

/**
 * The APM library's protobuf records go out through the event tracker's APMS uploader: a request
 * the network monitor reports is kept in the tracker's cache as an APMS event (type 5), the
 * record's bytes in Base64.
 */
@RunWith(RobolectricTestRunner.class)
public class ApmsUploadTest {

    @Test
    public void aMonitoredRequestIsCachedAsAnApmsEvent() throws Exception {
        boolean collecting = ModuleState.collecting;
        int rate = ModuleState.collectedCount;
        ExecutorsManager.INSTANCE.getDataService().submit(() -> { }).get();
        CacheManager.INSTANCE.remove(CacheManager.INSTANCE.load(5, 1000));
        // The HTTP monitor's task on, sampling every request, as its config can set it.
        ModuleState.collecting = true;
        ModuleState.collectedCount = 100;
        try {
            NetInfo info = new NetInfo(0);
            info.setRequestUrl("https://127.0.0.1/api/v4/item");
            info.setStatusCode(200);
            ModuleApiRegistry.getInstance(NetworkModuleApi.class).reportHttpData(info);

            // The record is built on the APM's IO pool, then logged on the tracker's data thread.
            long end = System.currentTimeMillis() + 10000;
            while (CacheManager.INSTANCE.count(5) == 0 && System.currentTimeMillis() < end) {
                Thread.sleep(10);
            }
            List<CacheModel> cached = CacheManager.INSTANCE.load(5, 10);
            assertEquals(1, cached.size());
            String record = new String(Base64.decode(cached.get(0).getData(), Base64.NO_WRAP), StandardCharsets.ISO_8859_1);
            assertTrue(record, record.contains("https://127.0.0.1/api/v4/item"));
            CacheManager.INSTANCE.remove(cached);
        } finally {
            ModuleState.collecting = collecting;
            ModuleState.collectedCount = rate;
        }
    }
}
