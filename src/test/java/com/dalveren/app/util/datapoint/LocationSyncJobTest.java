package com.dalveren.app.util.datapoint;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import com.dalveren.shopeetracker.eventhandler.CacheManager;
import com.dalveren.shopeetracker.eventhandler.cache.CacheModel;
import com.dalveren.shopeetracker.manager.ExecutorsManager;

import java.util.Collections;
import java.util.List;
import java.util.UUID;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The periodic data point job runs the location sync, whose data points go to the tracker. */
@RunWith(RobolectricTestRunner.class)
public class LocationSyncJobTest {

    @Test
    public void withoutLocationPermissionTheJobReportsUnavailableData() throws Exception {
        ExecutorsManager.INSTANCE.getDataService().submit(() -> { }).get();
        CacheManager.INSTANCE.remove(CacheManager.INSTANCE.load(4, 1000));
        WorkerParameters params = new WorkerParameters(UUID.randomUUID(), Data.EMPTY, Collections.<String>emptyList(),
                new WorkerParameters.RuntimeExtras(), 0, 0, Runnable::run, null, null, null, null);

        ListenableWorker.Result result = new DataPointService(RuntimeEnvironment.getApplication(), params).doWork();

        assertEquals(ListenableWorker.Result.success(), result);
        ExecutorsManager.INSTANCE.getDataService().submit(() -> { }).get();
        List<CacheModel> points = CacheManager.INSTANCE.load(4, 10);
        try {
            assertEquals(2, points.size());
            String location = points.get(0).getData();
            assertTrue(location, location.contains("\"topic\":\"DataPointService\"") && location.contains("\"location_permission\":false")
                    && location.contains("\"latitude\":0") && location.contains("\"cell_id\":-9001"));
            String wifi = points.get(1).getData();
            assertTrue(wifi, wifi.contains("\"wifi\":[{\"ssid\":\"-9001\""));
        } finally {
            CacheManager.INSTANCE.remove(points);
        }
    }
}
